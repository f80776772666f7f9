/*
 * Activity request whose only change is the winks path.
 */
package tn.phoenix.api.actions;

public class WinksActivityAction extends ActivityAction {

    @Override
    public String getUrl() {
        return "/winks";
    }
}
