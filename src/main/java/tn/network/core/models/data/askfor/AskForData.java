/*
 * Wraps a Gson-mapped action string, with public constants for the confirm and redirect values.
 */
package tn.network.core.models.data.askfor;

import com.google.gson.annotations.Expose;

public class AskForData {

    public static final String ACTION_CONFIRM = "confirm";
    public static final String ACTION_REDIRECT = "redirect";

    @Expose
    private String action;

    public String getAction() {
        return action;
    }
}
