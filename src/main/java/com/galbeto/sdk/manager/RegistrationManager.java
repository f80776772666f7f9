/*
 * Drives registration from server results. A successful RegistrationAction logs the user in, then
 * sends FunnelAction requests until the funnel reports data or was already complete. Server field
 * errors for empty gender or birthday are gathered in missingFields and answered with a chain of
 * dialogs: gender dialog, birthday notice, then date picker, each ending in a network submit
 * through the helper listeners. Progress events tagged TAG are shown while requests run, and are
 * hidden on errors or when a dialog is dismissed. It also counts server-rejected attempts and
 * keeps the last saved RegistrationData.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.ProfileErrorEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.ui.dialog.EditDialogState;
import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.FunnelData;
import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.RegistrationAction;

public class RegistrationManager {

    /**
     * Tag on every progress event this flow posts; the helper listeners post their hide events
     * with the same tag.
     */
    static final String TAG = RegistrationManager.class.getName();
    /**
     * Last gender chosen in the gender dialog, which BirthdayPickerListener sends along with the
     * birthday. When only the birthday was missing, it still holds its earlier value, which is
     * null on a fresh manager.
     */
    Gender gender;
    /**
     * Field names the server reported as empty ("gender" or "birthday"). It is null until an error
     * handler builds it and is reset to null on a PushEvent, so onGenderSelected needs an error
     * handler to have run first.
     */
    private List<String> missingFields;
    /**
     * The three listeners are created once and reused for every dialog and picker this manager
     * opens.
     */
    private EditDialogState genderDialogListener = new GenderDialogListener(this);
    private DefaultDialogListener birthdayDialogListener = new BirthdayDialogCallback(this);
    private OnDateSelectedListener birthdayPickerListener = new BirthdayPickerListener(this);
    protected DatingApplication app;
    /**
     * Set only by countRegistrationAttempt, so both values reflect server-rejected registrations
     * only.
     */
    private int registrationAttempts;
    private long lastRegistrationAttemptTime;
    /**
     * Starts as an empty object, so the getter returns non-null until null is passed to
     * saveRegistrationData.
     */
    private RegistrationData savedRegistrationData = new RegistrationData();

    public RegistrationManager(DatingApplication datingApplication) {
        super();
        app = datingApplication;
        // Registers this manager with the network manager and the event bus for its whole life;
        // nothing in this class unregisters it.
        app.getNetworkManager().registerServerActionListener(this);
        app.getEventBus().register(this);
    }

    /**
     * Has three branches: success, a request exception, or a server reply carrying errors. In
     * every branch the "Connection" dialog is dismissed last.
     */
    public void onServerAction(RegistrationAction registrationAction) {
        ServerResponse<AuthData> serverResponse = registrationAction.getResponse();
        if (registrationAction.isSuccess()) {
            // Credentials are copied from the action so that login and the funnel tag use exactly
            // what was submitted.
            RegistrationData registrationData = new RegistrationData();
            registrationData.setLogin(registrationAction.getLogin());
            registrationData.setScreenName(registrationAction.getScreenName());
            registrationData.setPassword(registrationAction.getPassword());
            handleRegistrationSuccess(serverResponse, registrationData);
            app.getSessionManager().setJustRegistered(true);
            app.getSessionManager().setFirstLaunch(true);
            app.getTracker().trackEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBUTTON_OK);
            // With neither getFbToken nor getgPlusToken set, the session is flagged as an email
            // registration.
            if (TextUtils.isEmpty(registrationAction.getFbToken())
                    && TextUtils.isEmpty(registrationAction.getgPlusToken())) {
                app.getSessionManager().setEmailRegistration(true);
            }

            // If the server says the funnel is already complete, registration ends here. Otherwise
            // a first FunnelAction without data starts the funnel, tagged with the credentials so
            // that later steps can carry them.
            if (registrationAction.getResponse().getData().isFunnelCompleted()) {
                finishRegistration();
            } else {
                FunnelAction funnelAction = new FunnelAction();
                funnelAction.setTag(registrationData);
                app.getNetworkManager().sendAction(funnelAction);
            }
        } else if (registrationAction.getException() != null) {
            app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
            app.getTracker().trackAction(GATracking.Category.REGISTRATION, GATracking.Action.DONE,
                    GATracking.Label.FAILED_SOMETHING_WRONG);
            app.getTracker().trackEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBTN_ERROR);
            showErrorDialog(app.getString(StringIds.error_occurred_try_again));
        } else {
            // Remaining case: the server answered with errors, which are handled field by field.
            handleRegistrationErrors(registrationAction);
        }

        app.getDialogHelper().dismissDialog("Connection");
    }

    /**
     * Any PushEvent restarts the current activity and drops the collected fields, so a gender
     * choice made afterwards needs a fresh error response.
     */
    public void onEvent(PushEvent pushEvent) {
        app.getNavigationManager().restartActivity((Activity) app.getNavigationManager().getCurrentActivity());
        missingFields = null;
    }

    /**
     * Alert with no title and no listener, used by the exception branch.
     */
    protected void showErrorDialog(String s) {
        app.getDialogHelper().showAlertDialog((String) null, (DefaultDialogListener) null, s);
    }

    /**
     * Reached from an already-completed funnel, from a funnel step that returns data, or from a
     * screen-name funnel error.
     */
    protected void finishRegistration() {
        app.getEventBus().post(new ProfileErrorEvent());
        app.getSessionManager().onRegistrationFinished();
    }

    protected void handleRegistrationErrors(RegistrationAction registrationAction) {
        // Counted before the errors are parsed, so every server-rejected attempt counts, including
        // ones that end in the email dialog.
        countRegistrationAttempt();
        Map<String, String[]> errors = registrationAction.getResponse().getMeta().getDescription();
        // A new list on each call, so fields from an earlier response never linger.
        missingFields = new ArrayList<String>();
        if (errors != null && !errors.isEmpty()) {
            Set<Map.Entry<String, String[]>> entrySet = errors.entrySet();
            // Only the first message of each key is compared, so a matching text in a later array
            // position is ignored.
            for (Map.Entry<String, String[]> entry : entrySet) {
                String key = entry.getKey();
                // Once gender is recorded, continue skips the birthday and email checks for that
                // entry.
                if (key.equals("gender")) {
                    if (entry.getValue() != null && entry.getValue().length > 0
                            && ((String[]) entry.getValue())[0].equals("Empty gender data")) {
                        missingFields.add("gender");
                        continue;
                    }
                }
                if (key.equals("birthday") && entry.getValue() != null && entry.getValue().length > 0
                        && ((String[]) entry.getValue())[0].equals("Empty birthday data")) {
                    missingFields.add("birthday");
                }

                // An already-registered email opens its own dialog with the submitted login and
                // returns at once. This drops any missing fields collected so far and leaves the
                // progress indicator showing.
                if (!key.equals("general") && entry.getValue() != null && entry.getValue().length > 0
                        && key.equals("email")
                        && ((String[]) entry.getValue())[0].equals("This email is already registered.")) {
                    String login = registrationAction.getLogin();
                    app.getDialogHelper().showEmailRegisteredDialog(login);
                    return;
                }
            }
        }
        // Missing fields lead to dialogs and keep progress shown; the gender dialog and the date
        // picker hide it when dismissed or cancelled. Otherwise the server's first message, or the
        // generic text if it is empty, is shown and progress is hidden.
        if (!missingFields.isEmpty()) {
            handleMissingFields(missingFields);
        } else {
            showErrorToast(registrationAction.getResponse().getMeta().getFirstMessage());
            app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        }
    }

    /**
     * Screen-name-change actions are ignored here on both success and failure. Example: a success
     * whose getFunnelData() is null has its response data wrapped in a new FunnelAction and sent.
     * When that next step succeeds with funnel data, registration finishes.
     */
    protected void onServerAction(FunnelAction funnelAction) {
        if (funnelAction.isSuccess() && !funnelAction.isScreenNameChange()) {
            FunnelData funnelData = funnelAction.getFunnelData();
            if (funnelData != null) {
                finishRegistration();
            } else {
                FunnelData funnelData1 = funnelAction.getResponse().getData();
                FunnelAction nextFunnelActions[] = new FunnelAction[1];
                nextFunnelActions[0] = new FunnelAction(funnelData1);
                // The tag is carried forward so every step keeps the RegistrationData attached
                // when the funnel started.
                nextFunnelActions[0].setTag(funnelAction.getTag());
                app.getNetworkManager().sendAction(nextFunnelActions[0]);
                app.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
            }
        } else if (!funnelAction.isScreenNameChange()) {
            handleFunnelErrors(funnelAction);
        }
    }

    /**
     * Any non-empty "screenname" error still finishes registration. Other errors show the server's
     * first message, or the generic text when it is empty, and hide progress.
     */
    protected void handleFunnelErrors(FunnelAction funnelAction) {
        Map<String, String[]> errors = funnelAction.getResponse().getMeta().getDescription();
        // Replaces any fields left over from the registration response with an empty list.
        missingFields = new ArrayList<String>();
        if (errors != null && !errors.isEmpty()) {
            for (Map.Entry<String, String[]> entry : errors.entrySet())
                if ((entry.getKey()).equals("screenname") && entry.getValue() != null
                        && ((String[]) entry.getValue()).length > 0) {
                    finishRegistration();
                    return;
                }

        }
        if (!missingFields.isEmpty()) {
            handleMissingFields(missingFields);
        } else {
            String errorMessage = funnelAction.getResponse().getMeta().getFirstMessage();
            errorMessage = TextUtils.isEmpty(errorMessage) ? app.getString(StringIds.error_occurred_try_again)
                    : errorMessage;
            app.getDialogHelper().showErrorMessage(errorMessage);
            app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        }
    }

    /**
     * Only a response with status SUCCESS logs in. The submitted login is used both as the login
     * and as the email-or-phone value. On any other status nothing happens, and the caller still
     * sets its session flags.
     */
    protected void handleRegistrationSuccess(ServerResponse serverResponse, RegistrationData registrationData) {
        if (serverResponse != null && serverResponse.getStatus() == ServerResponse.Status.SUCCESS) {
            app.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
            LoginData loginData = new LoginData();
            loginData.setLogin(registrationData.getLogin());
            loginData.setEmailOrPhone(registrationData.getLogin());
            loginData.setPassword(registrationData.getPassword());
            app.getSessionManager().login(loginData);
            app.getTracker().trackAction(GATracking.Category.REGISTRATION, GATracking.Action.DONE,
                    GATracking.Label.SUCCESS);
        }
    }

    private void trackGplusClick(GATracking.Label label) {
        app.getTracker().trackAction(GATracking.Category.REGISTRATION, GATracking.Action.GPLUS, label);
    }

    /**
     * An empty message is treated as an unexplained failure: it is tracked like the exception
     * branch and replaced by the generic text before being shown.
     */
    protected void showErrorToast(String s) {
        if (TextUtils.isEmpty(s)) {
            app.getTracker().trackAction(GATracking.Category.REGISTRATION, GATracking.Action.DONE,
                    GATracking.Label.FAILED_SOMETHING_WRONG);
            app.getTracker().trackEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBTN_ERROR);
            s = app.getString(StringIds.error_occurred_try_again);
        }
        app.getDialogHelper().showErrorMessage(s);
    }

    /**
     * Callers pass only a non-empty list. Error keys come from a map, so each field appears at
     * most once, and a size above one means both are missing. For example, ["gender","birthday"]
     * opens the gender dialog first; ["birthday"] shows the notice, then the picker; ["gender"]
     * opens the gender dialog, then submitGender.
     */
    private void handleMissingFields(List<String> missingFields) {
        if (missingFields.size() > 1) {
            trackGplusClick(GATracking.Label.GPLUS_NO_GENDER_AND_BIRTHDAY);
            app.getTracker().trackEvent(GATracking.CustomEvent.GP_CLICK_REGISTRATION_ERRGENDER);
            showGenderDialog();
        } else if (missingFields.get(0).equals("birthday")) {
            app.getTracker().trackEvent(GATracking.CustomEvent.GP_CLICK_REGISTRATION_ERRORBIRTH);
            trackGplusClick(GATracking.Label.GPLUS_NO_BIRTHDAY);
            showBirthdayEmptyDialog();
        } else {
            trackGplusClick(GATracking.Label.GPLUS_NO_GENDER);
            app.getTracker().trackEvent(GATracking.CustomEvent.GP_CLICK_REGISTRATION_ERRORBIRTH);
            showGenderDialog();
        }
    }

    /**
     * The notice's positive button leads to showBirthdayDialog through BirthdayDialogCallback.
     */
    private void showBirthdayEmptyDialog() {
        app.getDialogHelper().showNotificationDialog(app.getString(StringIds.notification_birthday_empty), birthdayDialogListener);
    }

    private void showGenderDialog() {
        app.getDialogHelper().showGenderDialog(genderDialogListener);
    }

    /**
     * Called from BirthdayDialogCallback. Calendar.getInstance() starts from the device clock and
     * default time zone, and the resulting epoch milliseconds go to the picker as its date bound.
     */
    final void showBirthdayDialog() {
        // 18 years and one day before today
        Calendar earliestDate = Calendar.getInstance();
        // The literals 1 and 6 equal Calendar.YEAR and Calendar.DAY_OF_YEAR.
        earliestDate.add(1, -18);
        earliestDate.add(6, -1);
        long earliestDateInMillis = earliestDate.getTimeInMillis();
        app.getDialogHelper().showDatePicker(earliestDateInMillis, birthdayPickerListener);
    }

    /**
     * When both fields are missing, the birthday notice comes next and the gender is sent later
     * with the birthday. When only the gender is missing, it is submitted at once.
     */
    void onGenderSelected(Gender gender) {
        this.gender = gender;
        if (missingFields.size() > 1) {
            app.getDialogHelper().showNotificationDialog(app.getString(StringIds.notification_birthday_empty), birthdayDialogListener);
        } else {
            app.getNetworkManager().submitGender(gender);
        }
    }

    private void countRegistrationAttempt() {
        registrationAttempts++;
        lastRegistrationAttemptTime = System.currentTimeMillis();
    }

    public int getRegistrationAttempts() {
        return registrationAttempts;
    }

    public long getLastRegistrationAttemptTime() {
        return lastRegistrationAttemptTime;
    }

    /**
     * Resets only the count; the last attempt time keeps its value.
     */
    public void resetRegistrationAttempts() {
        registrationAttempts = 0;
    }

    /**
     * Stores the reference as given, and the getter returns that same object.
     */
    public void saveRegistrationData(RegistrationData data) {
        savedRegistrationData = data;
    }

    public RegistrationData getSavedRegistrationData() {
        return savedRegistrationData;
    }
}
