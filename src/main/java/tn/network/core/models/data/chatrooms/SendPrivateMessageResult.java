/*
 * Private message send result holding a Gson-mapped id and a reason string. The has...Error checks
 * compare that string against fixed reason values.
 */
package tn.network.core.models.data.chatrooms;

import com.google.gson.annotations.Expose;

public class SendPrivateMessageResult {

    @Expose
    private String id;
    @Expose
    private String reason;


    public SendPrivateMessageResult(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }


    /**
     * reason is null-checked before equals, so an absent reason makes all three checks return
     * false.
     */
    public boolean hasNoPhotoError() {
        return reason != null && reason.equals("noPhoto");
    }

    public boolean hasPhotoNotApprovedError() {
        return reason != null && reason.equals("waitForApprove");
    }

    public boolean hasAntiScamBlockError() {
        return reason != null && reason.equals("showAntiscamBlockAlert");
    }
}
