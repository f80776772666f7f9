/*
 * Two Gson-filled flags saying whether the first and second funnel steps are shown; both stay
 * false when their keys are missing.
 */
package tn.network.core.models.data.funnel;

import com.google.gson.annotations.Expose;

public class FunnelProperties {
    @Expose
    private boolean showFirstStep;
    @Expose
    private boolean showSecondStep;

    public boolean isShowFirstStep() {
        return showFirstStep;
    }

    public boolean isShowSecondStep() {
        return showSecondStep;
    }
}
