package tn.network.core.models.data.profile;

import com.google.gson.annotations.Expose;

/**
 * State of the action buttons on a profile: whether each action was already done
 */
public class Buttons {

    @Expose
    private Button wink = new Button();

    public Button getWink() {
        return wink;
    }

    public static class Button {

        @Expose
        private boolean activated;

        public boolean isActivated() {
            return activated;
        }

        public void setActivated(boolean activated) {
            this.activated = activated;
        }
    }
}
