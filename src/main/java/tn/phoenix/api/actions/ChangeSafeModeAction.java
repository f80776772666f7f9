/*
 * Sets the account's safe mode by sending the chosen mode's constant name in lower case.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.SafeMode;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class ChangeSafeModeAction extends ServerAction<ServerResponse> {

    private SafeMode mode;

    public ChangeSafeModeAction(SafeMode mode) {
        this.mode = mode;
    }

    @Override
    public String getUrl() {
        return "/safeMode/set";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Keeps whatever the base class adds, then adds safeMode.
        super.onRequestCreate(params, session);
        // mode must be non-null; a constant ABC would be sent as "abc", lowered with the default
        // locale.
        params.put("safeMode", new SingleParamValue<String>(mode.name().toLowerCase()));
    }
}
