/*
 * Asks a user for a photo by giving the shared ask-for request the activity type "askForPhoto".
 */
package tn.phoenix.api.actions.askfor;

public class AskForPhotoAction extends BaseAskForAction {
    public AskForPhotoAction(String userId) {
        super(userId);
    }

    @Override
    protected String getActivityType() {
        return "askForPhoto";
    }
}
