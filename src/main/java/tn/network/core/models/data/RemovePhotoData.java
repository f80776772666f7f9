/*
 * Carries an operation result: Gson maps the string deferredDelete to the one enum constant, and
 * any other value leaves operationResult null.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemovePhotoData {
    public enum OperationResult {
        @SerializedName("deferredDelete")
        DEFERRED_DELETE
    }

    @Expose
    private OperationResult operationResult;

    public OperationResult getOperationResult() {
        return operationResult;
    }
}
