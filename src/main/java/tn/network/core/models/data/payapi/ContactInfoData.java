package tn.network.core.models.data.payapi;

import com.google.gson.annotations.Expose;

public class ContactInfoData {
    @Expose
    private String publicId;
    @Expose
    private ContactInfoData$Phone cancelRepeatPhone;
    @Expose
    private ContactInfoData$Phone phone;
    @Expose
    private String supportContactUsEmail;
    @Expose
    private ContactInfoData$Descriptor descriptor;

    public String getPublicId() {
        return publicId;
    }
    
    public ContactInfoData$Phone getCancelRepeatPhone() {
        return cancelRepeatPhone;
    }
    
    public ContactInfoData$Phone getPhone() {
        return phone;
    }
    
    public String getSupportContactUsEmail() {
        return supportContactUsEmail;
    }
    
    public ContactInfoData$Descriptor getDescriptor() {
        return descriptor;
    }
}
