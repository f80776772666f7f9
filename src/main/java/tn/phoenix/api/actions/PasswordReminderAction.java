package tn.phoenix.api.actions;

import com.google.gson.annotations.Expose;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class PasswordReminderAction extends ServerAction<ServerResponse<PasswordReminderAction.ReminderData>> {

    private final String email;

    public PasswordReminderAction(String email) {
        this.email = email;
    }

    @Override
    public String getUrl() {
        return "/account/remindPassword";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        params.put("email", new SingleParamValue<String>(email));
    }

    public String getEmail() {
        return email;
    }

    /**
     * Text telling the user where the reminder was sent
     */
    public static class ReminderData {
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
