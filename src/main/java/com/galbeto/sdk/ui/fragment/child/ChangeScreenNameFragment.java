/*
 * Settings screen for changing the user's screen name. Because it extends DeferredLoadFragment,
 * the field and button are set up at once when data is already loaded, or later in onDeferredLoad.
 * The field starts with the current login, and the button is enabled only while the entered text
 * differs from it. Submitting strips HTML and sends the name through the network manager. The
 * FunnelAction reply is handled in onServerAction, which may send a second funnel request before
 * updating the stored name, showing a toast and recomputing the button state.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.ui.fragment.DeferredLoadFragment;
import com.galbeto.sdk.util.AndroidUtils;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.FunnelData;
import tn.phoenix.api.actions.FunnelAction;

public class ChangeScreenNameFragment extends DeferredLoadFragment {


    private EditText screenNameField;
    private Button changeButton;

    /**
     * The watcher calls updateSubmitState on every edit.
     */
    private final TextWatcher screenNameWatcher = new ScreenNameTextWatcher(this);

    public static ChangeScreenNameFragment newInstance() {
        return new ChangeScreenNameFragment();
    }

    private View.OnClickListener screenNameClickListener = new ScreenNameClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When data is not loaded yet, setup waits for onDeferredLoad, and changeButton and
        // screenNameField stay null until then.
        if (isDataLoaded()) {
            setupSubmitButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_change_screenname, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getNetworkManager().registerServerActionHandler(this);
    }

    private void setupSubmitButton() {
        changeButton = (Button) getView().findViewById(ViewIds.change_screen_name_btn);
        changeButton.setOnClickListener(screenNameClickListener);
        // The button is looked up before the field because setText in initNameField fires the
        // watcher, which reads changeButton.
        initNameField();
    }


    protected void initNameField() {
        screenNameField = (EditText) getView().findViewById(ViewIds.change_screen_name_field);
        screenNameField.addTextChangedListener(screenNameWatcher);
        // Setting the current name after attaching the watcher runs updateSubmitState once, which
        // disables the button because the text equals the current name.
        screenNameField.setText(getCurrentScreenName());

    }

    final void updateSubmitState() {
        // The comparison is exact and case-sensitive: changing "Alex" to "alex" enables the
        // button, and typing the original back disables it.
        boolean enabled = !getEnteredName().equals(getCurrentScreenName());
        changeButton.setEnabled(enabled);
    }


    private String getCurrentScreenName() {
        return getDatingApplication().getUserManager().getCurrentUser().getLogin();
    }

    protected String getEnteredName() {
        return screenNameField.getText().toString();
    }

    @Override
    protected void onDeferredLoad() {
        setupSubmitButton();
    }


    public void submitScreenName(String name) {
        // The progress indicator disables the UI until a reply or onStop hides it under the same
        // tag.
        getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi("ChangeScreenNameFragment"));
        // HTML is stripped only from the value sent; the text in the field is left as typed.
        name = AndroidUtils.stripHtml(name);
        getDatingApplication().getNetworkManager().changeScreenName(name);
    }

    /**
     * Handles the reply in up to two rounds. A successful response without funnel data copies the
     * screen name from the action's tag into the returned funnel data and sends a new FunnelAction
     * marked as a screen-name change with the same tag, leaving progress visible. When a
     * successful reply carries funnel data, the progress is hidden, the user manager stores the
     * name, a toast confirms it and the button state is recomputed.
     */
    public void onServerAction(FunnelAction action) {
        if (action.getResponse() != null && action.getResponse().getStatus() == ServerResponse.Status.SUCCESS) {
            String screenname = (String) action.getTag();
            if (action.getFunnelData() != null) {
                getEventBus().post(BusEventChangeProgressVisibility.hideProgress("ChangeScreenNameFragment"));
                getDatingApplication().getUserManager().updateScreenName(screenname);
                showToast(String.format(getString(StringIds.settings_profile_screenname_success), screenname));
                updateSubmitState();
            } else {
                FunnelData data = action.getResponse().getData();
                data.getUserAttributes().setScreenname(screenname);
                FunnelAction funnelAction = new FunnelAction(data);
                funnelAction.setScreenNameChange(true);
                funnelAction.setTag(screenname);
                getDatingApplication().getNetworkManager().performFunnelAction(funnelAction);
            }

        } else {
            // On failure, network exceptions show the network dialog and other exceptions show
            // their message. A failed response without an exception goes to showFunnelError.
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress("ChangeScreenNameFragment"));
            if (action.getException() != null) {
                // UnknownHostException and SocketException count as connectivity problems; any
                // other exception with an empty message shows no dialog at all.
                if (action.getException() instanceof UnknownHostException || action.getException() instanceof SocketException) {
                    getDatingApplication().getDialogHelper().showNetworkErrorDialog((DefaultDialogListener) null);
                } else if (!TextUtils.isEmpty(action.getException().getMessage())) {
                    getDatingApplication().getDialogHelper().showErrorDialog(action.getException().getMessage());
                }
            } else {
                showFunnelError(action);
            }
        }

    }

    /**
     * The message is chosen in order: the first meta message for the screenname key, then the
     * first meta message of any key, then the generic try-again string.
     */
    protected void showFunnelError(FunnelAction action) {
        //try to find specified message associated with screenname key
        String message = action.getResponse().getMeta().getFirstMessageByKey("screenname");
        if (TextUtils.isEmpty(message)) {
            message = action.getResponse().getMeta().getFirstMessage();
        }
        if (TextUtils.isEmpty(message)) {
            message = getActivity().getString(StringIds.error_occurred_try_again);
        }
        getDatingApplication().getDialogHelper().showErrorDialog(message);
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides any leftover progress and unregisters the server handler added in onStart, both before
     * the superclass stops.
     */
    @Override
    public void onStop() {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress("ChangeScreenNameFragment"));
        getDatingApplication().getNetworkManager().unregisterServerActionHandler(this);

        super.onStop();
    }
}
