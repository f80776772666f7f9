/*
 * Gson-filled support contact details: a public id, a support email, and Phone and Descriptor
 * parts for the main number, the cancel-repeat number and a descriptor entry. Every value is read
 * through getters only and is null when absent from the input.
 */
package tn.network.core.models.data.payapi;

import com.google.gson.annotations.Expose;

public class ContactInfoData {
    @Expose
    private String publicId;
    @Expose
    private Phone cancelRepeatPhone;
    @Expose
    private Phone phone;
    @Expose
    private String supportContactUsEmail;
    @Expose
    private Descriptor descriptor;

    public String getPublicId() {
        return publicId;
    }
    
    public Phone getCancelRepeatPhone() {
        return cancelRepeatPhone;
    }
    
    public Phone getPhone() {
        return phone;
    }
    
    public String getSupportContactUsEmail() {
        return supportContactUsEmail;
    }
    
    public Descriptor getDescriptor() {
        return descriptor;
    }

    public static class Descriptor {

        @Expose
        private String code;
        @Expose
        private String descriptor;
        @Expose
        private String phoneNumber;

        final ContactInfoData outer;

        public Descriptor(ContactInfoData pOuter){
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

    /**
     * Same code-and-number shape as Descriptor without the text; it is the type of both the main
     * phone and the cancel-repeat phone.
     */
    public static class Phone {

        @Expose
        private String code;
        @Expose
        private String phoneNumber;

        final ContactInfoData outer;

        public Phone(ContactInfoData pOuter){
            outer = pOuter;
        }
    
        public String getPhoneNumber() {
            return phoneNumber;
        }
    
        public String getCode() {
            return code;
        }

    }
}
