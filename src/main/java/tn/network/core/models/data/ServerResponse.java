/*
 * Wraps a typed data value with a success or error Status and a Meta block holding a code, error
 * descriptions and a redirect, all read by Gson. parseFailed is not part of the JSON and changes
 * only through setParseFailed.
 */
package tn.network.core.models.data;

import android.text.Html;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Class-wrapper for all models received from server
 */
public final class ServerResponse<T> {

    @Expose
    private Meta meta;

    @Expose
    private Status status;

    @Expose
    private T data;

    private boolean parseFailed;

    public Status getStatus() {
        return status;
    }

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setParseFailed(boolean parseFailed) {
        this.parseFailed = parseFailed;
    }

    public boolean isParseFailed() {
        return parseFailed;
    }

    public enum Status {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("error")
        ERROR
    }

    /**
     * getFirstMessage searches these keys in this order, so an earlier entry wins when several are
     * present.
     */
    static final String[] possibleErrorKeys = new String[]{
            "message",
            "password",
            "errors",
            "email",
            "general"
    };

    public static class Meta {
        @Expose
        private int code;

        @Expose
        private HashMap<String, String[]> description;

        @Expose
        private String redirect;

        public Meta(int code, String redirect, HashMap<String, String[]> description) {
            this.code = code;
            this.redirect = redirect;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public HashMap<String, String[]> getDescription() {
            return description;
        }

        /**
         * Returns null when there is no description. Otherwise it takes the first key of
         * possibleErrorKeys that is present, or else the first key the map yields, and returns
         * that key's first message with HTML removed. Example: {email:["Bad"], message:["Try
         * <b>again</b>"]} gives "Try again", because message is checked before email.
         */
        public String getFirstMessage() {
            String resultKey = null;
            if (description == null || description.isEmpty()) {
                return resultKey;
            }

            for (String possibleErrorKey : possibleErrorKeys) {
                if (description.containsKey(possibleErrorKey)) {
                    resultKey = possibleErrorKey;
                    break;
                }
            }

            if (resultKey == null){
                // HashMap iteration order is unspecified, so which fallback key gets picked can
                // vary.
                resultKey = (String) description.keySet().iterator().next();
            }



            return Html.fromHtml(description.get(resultKey)[0]).toString();
        }

        /**
         * Returns null when the map is null or empty, the key is absent or its array is empty;
         * otherwise it returns the first entry without HTML.
         */
        public String getFirstMessageByKey(String key){
            return description != null && !description.isEmpty() && description.containsKey(key) && description.get(key).length > 0 ? Html.fromHtml(description.get(key)[0]).toString() : null;
        }

        public String getRedirect() {
            return redirect;
        }
    }
}
