/*
 * Holds the server's answer about reporting a user, read through Gson from the exposed fields. It
 * says whether the user was already reported, which reason was chosen, whether a cancel succeeded,
 * and the list of reasons to offer.
 */
package tn.network.core.models.data.reportUser;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import tn.network.core.models.data.ProfilePropertyDictionaries.PropertyArray;
import tn.network.core.models.data.Property;

public class ReportUserReasonsData {

    @Expose
    boolean alreadyReported;

    @Expose
    int chosenReasonId;

    @Expose
    boolean cancelSuccess;

    @Expose
    PropertyArray reportReasons;

    public boolean isAlreadyReported() {
        return alreadyReported;
    }

    public int getChosenReasonId() {
        return chosenReasonId;
    }

    public boolean isCancelSucceed() {
        return cancelSuccess;
    }

    /**
     * PropertyArray is returned as an ArrayList<Property>, so it must be a subclass of it; the
     * result is null when the reasons were absent from the JSON and not set.
     */
    public ArrayList<Property> getReasonList(){
        return reportReasons;
    }



    /**
     * The only setter, so reasons can be filled in locally after parsing.
     */
    public void setReportReasons(PropertyArray reportReasons) {
        this.reportReasons = reportReasons;
    }
}
