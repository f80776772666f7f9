package tn.network.core.models.data.payapi;

import com.google.gson.annotations.Expose;

public class ContactInfoData$Descriptor {

    @Expose
    private String code;
    @Expose
    private String descriptor;
    @Expose
    private String phoneNumber;

    final ContactInfoData outer;

    public ContactInfoData$Descriptor(ContactInfoData pOuter){
        outer = pOuter;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public String getDescriptor() {
        return descriptor;
    }
}
