/*
 * Activity request whose only change is the views path.
 */
package tn.phoenix.api.actions;

public class ViewsActivityAction extends ActivityAction {

    @Override
    public String getUrl() {
        return "/views";
    }
}
