/*
 * Gson-mapped location hints; getters expose only the first location example and the phone code,
 * and either is null when absent from the input.
 */
package tn.network.core.models.data.funnel;

import com.google.gson.annotations.Expose;

public class ExampleLocationData {
    @Expose
    String locationExample1;
    @Expose
    String locationExample2;
    @Expose
    String phoneCode;

    public String getExampleLocation(){
        return locationExample1;
    }

    public String getPhoneCode(){
        return phoneCode;
    }
}
