/*
 * Lists four photo sizes whose Gson names and getCode strings are identical, so getCode yields the
 * same text Gson reads and writes.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public enum PhotoSize {

    @SerializedName(value = "tiny")
    TINY("tiny"),
    @SerializedName(value = "small")
    SMALL("small"),
    @SerializedName(value = "normal")
    NORMAL("normal"),
    @SerializedName(value = "large")
    LARGE("large");

    private String code;

    PhotoSize(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

}
