package tn.network.core.models.data.payapi;

import com.google.gson.annotations.Expose;

public class ContactInfoData$Phone {

    @Expose
    private String code;
    @Expose
    private String phoneNumber;

    final ContactInfoData outer;

    public ContactInfoData$Phone(ContactInfoData pOuter){
        outer = pOuter;
    }
    
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public String getCode() {
        return code;
    }

}
