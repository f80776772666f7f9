/*
 * Holds the data for a billing cancellation request: a public id and a nested phone object with a
 * code and a number, each read as strings from JSON.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class CancelBillingData {

    @Expose
    private String publicId;
    @Expose
    private PhoneData phoneData;

    public String getPublicId() {
        return publicId;
    }

    public PhoneData getPhoneData() {
        return phoneData;
    }

    /**
     * An inner class that maps the nested "phoneData" object; it has getters only.
     */
    public class PhoneData {

        @Expose
        private  String code;
        @Expose
        private String phoneNumber;

        public String getCode() {
            return code;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
