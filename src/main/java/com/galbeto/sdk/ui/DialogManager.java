/*
 * Central point through which screens open dialogs. Fragment dialogs go through showFragment
 * against the activity given to setActivity. Spinner progress dialogs are kept in a map under a
 * caller-chosen key, so a later call with the same key can dismiss them. One shared instance is
 * built from the application on the first getInstance call, while the activity it draws on is
 * replaced each time setActivity runs. Most methods either build a DefaultDialog through
 * createDialog, add a listener and flags, and pass it to showFragment, or build a specific dialog
 * fragment with Bundle arguments and show it under a tag; the block near the end routes many
 * caller-facing names onto these same paths.
 */
package com.galbeto.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.remarketing.RemarketingManager.RemarketingPlacement;
import com.galbeto.sdk.ui.dialog.AppUpdateNoticeDialog;
import com.galbeto.sdk.ui.dialog.ChangeScreenNameDialog;
import com.galbeto.sdk.ui.dialog.DatePickerDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.ui.dialog.DefaultDialogListenerAdapter;
import com.galbeto.sdk.ui.dialog.DescriptionDialog;
import com.galbeto.sdk.ui.dialog.EditDialog;
import com.galbeto.sdk.ui.dialog.EditDialogState;
import com.galbeto.sdk.ui.dialog.FeatureChoiceDialog;
import com.galbeto.sdk.ui.dialog.FeaturePopupDialog;
import com.galbeto.sdk.ui.dialog.FeaturePopupSimpleDialog;
import com.galbeto.sdk.ui.dialog.GroupChatBannerDialog;
import com.galbeto.sdk.ui.dialog.NewChangeScreenNameDialog;
import com.galbeto.sdk.ui.dialog.NewFeatureChoiceDialog;
import com.galbeto.sdk.ui.dialog.OnDateSelectedListener;
import com.galbeto.sdk.ui.dialog.PasswordReminderDialog;
import com.galbeto.sdk.ui.dialog.PaymentDialog;
import com.galbeto.sdk.ui.dialog.ProfessionDialog;
import com.galbeto.sdk.ui.dialog.ProfileItemDialog;
import com.galbeto.sdk.ui.dialog.RemarketingBannerDialog;
import com.galbeto.sdk.ui.dialog.RemoveMediaDialog;
import com.galbeto.sdk.ui.dialog.ReportedProfileDialog;
import com.galbeto.sdk.ui.dialog.SendPhotoDialog;
import com.galbeto.sdk.ui.dialog.SetMainPhotoDialog;
import com.galbeto.sdk.ui.dialog.SomethingWentWrongDialog;
import com.galbeto.sdk.ui.dialog.TermsDialog;
import com.galbeto.sdk.ui.dialog.UploadPhotoDialog;
import com.galbeto.sdk.util.Logger;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

/**
 * createDialog and createAgePicker are protected, so a subclass can change how default and date
 * dialogs are built without touching the show methods; getInstance itself always constructs this
 * class.
 */
public class DialogManager {
    /**
     * Obtained by casting the application context, so construction throws ClassCastException
     * unless the application is a DatingApplication.
     */
    protected DatingApplication app;
    protected ServerManager appManager;

    /**
     * Must be set through setActivity before dialogs are shown; showFragment and showProgress
     * check it for null, but several methods (showOkDialog, the remarketing methods,
     * isDialogShowing and others) call it directly and need it non-null.
     */
    protected FragmentActivity activity;

    /**
     * Created lazily by getInstance; there is no reset, so it lives for the rest of the process.
     */
    private static DialogManager instance;

    /**
     * Progress dialogs by caller key; an entry is added only when the dialog was actually shown,
     * and removed by dismissProgress or when showProgress finds the stored dialog no longer
     * showing.
     */
    private Map<String, ProgressDialog> progressDialogs = new HashMap<>();

    /**
     * Shared key so that showPleaseWait and dismissPleaseWait address the same progress dialog.
     */
    private final String pleaseWaitTag = "please_wait_dialog";

    /**
     * Only the application context is kept, so the long-lived instance does not hold on to the
     * context passed in, which may be an activity.
     */
    protected DialogManager(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        appManager = app.getServerManager();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        }
        return instance;
    }

    /**
     * Replaces the activity used for every later dialog; this class never clears it.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the fragment only when an activity with a fragment manager is present and no fragment
     * with the same tag is already attached, so a tagged dialog cannot be stacked twice.
     */
    public final void showFragment(DialogFragment fragment, String tag) {
        if (activity != null && activity.getSupportFragmentManager() != null) {
            if ((activity.getSupportFragmentManager().findFragmentByTag(tag)) == null) {
                FragmentTransaction ft;
                ft = activity.getSupportFragmentManager().beginTransaction();
                // show() can throw IllegalStateException, for example after the activity has saved
                // its state; the exception is logged and the dialog is not shown.
                try {
                    fragment.show(ft, tag);
                } catch (IllegalStateException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Returns quietly for an unknown key. An entry whose dialog is no longer showing stays in the
     * map; showProgress discards it the next time the same key is used.
     */
    public final void dismissProgress(String tag) {
        ProgressDialog dialog = progressDialogs.get(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            progressDialogs.remove(tag);
        }
    }

    /**
     * No title, a single positive button, and cancelable, through the chain showDialogWithText →
     * showDialogWithButtons → showDialogFull.
     */
    public final void showDialogWithListener(String tag, DefaultDialogListener listener, String text) {
        showDialogWithText(tag, listener, null, text);
    }

    public final void showDialogWithText(String tag, DefaultDialogListener listener, String title, String text) {
        showDialogWithButtons(tag, listener, title, text, DefaultDialog.ButtonType.POSITIVE);
    }

    /**
     * Same as showDialogFull with cancelable fixed to true.
     */
    public void showDialogWithButtons(String tag, DefaultDialogListener listener, String title, String text
            , DefaultDialog.ButtonType... buttons) {
        showDialogFull(tag, listener, title, text, true, buttons);
    }

    /**
     * Root of the DefaultDialog chain; listener may be null (showGenericError passes null), and
     * the tag feeds the duplicate check in showFragment.
     */
    public void showDialogFull(String tag, DefaultDialogListener listener, String title, String text
            , boolean cancelable, DefaultDialog.ButtonType... buttons) {
        DefaultDialog dialog = createDialog(title, text, buttons);
        dialog.setListener(listener);
        dialog.setCancelable(cancelable);
        showFragment(dialog, tag);
    }

    /**
     * Two-button dialog whose positive button is labelled with the ok string and negative with the
     * negative-button string; it is cancelable and shown without a tag.
     */
    public void showOkDialog(DefaultDialogListener listener, String text) {
        DefaultDialog dialog = createDialog(null, text, DefaultDialog.ButtonType.POSITIVE,
                DefaultDialog.ButtonType.NEGATIVE);
        dialog.setPositiveButtonText(activity.getString(StringIds.ok));
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setNegativeButtonText(activity.getString(StringIds.dialog_button_negative));
        dialog.setPositiveButtonText(activity.getString(StringIds.ok));
        showFragment(dialog, null);
    }

    /**
     * Works on whatever showProgress returns: a new dialog, an already-showing one for the same
     * key (which then also becomes non-cancelable), or an unshown dialog when no usable activity
     * exists.
     */
    public void showBlockingDialog(String tag, String message) {
        ProgressDialog dialog = showProgress(tag, message);
        dialog.setCancelable(false);
    }

    /**
     * Returns the dialog already showing for the key instead of opening a second one, so repeated
     * calls with one key show only one spinner.
     */
    public ProgressDialog showProgress(String key, String message) {
        ProgressDialog dialog;
        if (progressDialogs.containsKey(key)) {
            dialog = progressDialogs.get(key);
            if (dialog.isShowing()) {
                return dialog;
            } else {
                // A stored dialog that is no longer showing, for example one closed without
                // dismissProgress, is dropped so a fresh one replaces it.
                progressDialogs.remove(key);
            }
        }

        dialog = createProgress(message);
        // With no activity or a finishing one, the dialog is returned but neither shown nor
        // stored, so a later dismissProgress for that key does nothing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            progressDialogs.put(key, dialog);
        }
        return dialog;
    }

    /**
     * Indeterminate spinner with no title, styled with the progress theme and bound to the current
     * activity.
     */
    private ProgressDialog createProgress(String message) {
        ProgressDialog dialog = new ProgressDialog(activity, StyleResources.Dialog_Progress);
        dialog.setMessage(message);
        dialog.setTitle(null);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * The lower bound passed on is the current calendar year minus 18: with current year Y it is Y
     * − 18. The constant 53 goes through unchanged as the other bound.
     */
    public void showAgePicker(long currentTimeMillis, OnDateSelectedListener listener) {
        int maxAge = 18;

        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        showAgePickerWithRange(currentTimeMillis, listener, currentYear - maxAge, 53);
    }

    /**
     * Shown without a tag, so nothing keeps two pickers from being shown one after another.
     */
    private void showAgePickerWithRange(long currentTimeMillis, OnDateSelectedListener listener, int minYear, int maxYear) {
        DatePickerDialog picker = createAgePicker(currentTimeMillis, minYear, maxYear);
        picker.setListener(listener);

        showFragment(picker, null);
    }

    /**
     * Hook for subclasses; the two bounds arrive as given, named minDate and maxDate here.
     */
    protected DatePickerDialog createAgePicker(long currentTimeMillis, int minDate, int maxDate) {
        return DatePickerDialog.newInstance(currentTimeMillis, minDate, maxDate);
    }

    /**
     * Uses the application's strings instead of the activity's, so the text is resolved even when
     * no activity is set, though showFragment still needs one to display it.
     */
    public void showGenericError() {
        showDialogWithText(null, null, null, app.getString(StringIds.error_occurred_try_again));
    }

    public void showMessageDialog(String message) {
        showDialogWithListener(null, null, message);
    }

    /**
     * Not cancelable, with one positive button; the listener may be null, as showConnectionError
     * passes.
     */
    public void showNoNetworkDialog(DefaultDialogListener listener) {
        DefaultDialog dialog = new DefaultDialog();
        dialog.setMessage(activity.getString(StringIds.error_no_network));
        dialog.setListener(listener);
        dialog.setCancelable(false);
        dialog.setButtonTypes(DefaultDialog.ButtonType.POSITIVE);
        showFragment(dialog, null);
    }

    /**
     * The email reaches the dialog through its arguments under the "email" key; the tag is the
     * class's simple name, so a second call is ignored while one is attached.
     */
    public void showEmailDialog(String email) {
        PasswordReminderDialog dialog = new PasswordReminderDialog();

        Bundle args = new Bundle();
        args.putString("email", email);
        dialog.setArguments(args);

        showFragment(dialog, PasswordReminderDialog.class.getSimpleName());
    }

    /**
     * The callback receives this manager so that it can open further dialogs when the button is
     * pressed.
     */
    public void showNoPhotosDialog() {
        DefaultDialog dialog = createDialog(null, activity.getString(StringIds.fb_no_photos),
                DefaultDialog.ButtonType.POSITIVE);
        dialog.setPositiveButtonText(activity.getString(StringIds.ok));
        DefaultDialogListenerAdapter listener = new NoPhotosDialogCallback(this);
        dialog.setListener(listener);
        showFragment(dialog, null);
    }

    /**
     * The content URI goes under "key_content_uri"; the dialog is not cancelable and uses the
     * fixed tag "send_photo", so one shows at a time.
     */
    public void showSendPhotoDialog(Uri uri) {
        SendPhotoDialog dialog = new SendPhotoDialog();
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_content_uri", uri);
        dialog.setArguments(bundle);

        showFragment(dialog, "send_photo");
    }

    /**
     * Not cancelable, so the user has to press the button and let MaintenanceDialogCallback
     * respond; the tag string is used as it stands.
     */
    public void showMaintenanceDialog() {
        DefaultDialog dialog = createDialog(null, activity.getString(StringIds.dialog_maintenance),
                DefaultDialog.ButtonType.POSITIVE);
        dialog.setPositiveButtonText(activity.getString(StringIds.ok));
        DefaultDialogListener listener = new MaintenanceDialogCallback(this);
        dialog.setListener(listener);
        dialog.setCancelable(false);
        showFragment(dialog, "LocationError");
    }

    /**
     * Shows a banner for a placement only when the remarketing manager reports it available and no
     * remarketing dialog is present.
     */
    public void showRemarketingPlacement(RemarketingPlacement placement, String url, boolean cancelable) {
        if (app.getRemarketingManager().isPlacementAvailable(placement)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Every remarketing dialog shares "REMARKETING_DIALOG", so a placement banner and a
            // direct banner exclude each other.
            Fragment previous = fragmentManager.findFragmentByTag("REMARKETING_DIALOG");
            if (previous == null) {
                RemarketingBannerDialog dialog = new RemarketingBannerDialog();
                dialog.setPlacement(placement);
                showRemarketingFragment(dialog, cancelable);
            }
        }
    }

    /**
     * Skips the availability check of the placement path and always passes false for the
     * cancelable flag.
     */
    public void showRemarketingBanner(RemarketingBanner banner) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment previous = fragmentManager.findFragmentByTag("REMARKETING_DIALOG");
        if (previous == null) {
            RemarketingBannerDialog dialog = new RemarketingBannerDialog();
            dialog.setBanner(banner);
            showRemarketingFragment(dialog, false);
        }
    }

    /**
     * Calls show() on the fragment manager directly, so it bypasses showFragment's null checks and
     * its IllegalStateException catch; the flag is handed to setNotCancelable after showing.
     */
    private void showRemarketingFragment(RemarketingBannerDialog dialog, boolean cancelable) {
        dialog.show(activity.getSupportFragmentManager(), "REMARKETING_DIALOG");
        dialog.setNotCancelable(cancelable);
    }

    /**
     * Fixed tag "group_chat_banner" keeps this banner from opening twice at once.
     */
    public void showGroupChatBanner() {
        GroupChatBannerDialog groupChatBannerDialog = new GroupChatBannerDialog();
        showFragment(groupChatBannerDialog, "group_chat_banner");
    }

    /**
     * Shared builder for DefaultDialog; title may be null, and buttons are stored in the order
     * passed, which differs between callers (for example NEGATIVE, POSITIVE in
     * showUpdateAppDialog).
     */
    protected DefaultDialog createDialog(String title, String message, DefaultDialog.ButtonType... buttons) {
        DefaultDialog dialog = new DefaultDialog();
        dialog.setButtonTypes(buttons);
        dialog.setMessage(message);
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * The split flag chooses between two dialog classes that share one tag, so only one of them
     * can be attached at a time.
     */
    public void showChangeScreenNameDialog() {
        if(app.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)){
            showFragment(new NewChangeScreenNameDialog(), "change_screenname");
        } else {
            showFragment(new ChangeScreenNameDialog(), "change_screenname");
        }
    }

    /**
     * The tag is the runtime class name of the dialog, which is ReportedProfileDialog here.
     */
    public final void showProfileProperties(final Profile profile, final ArrayList<Property> properties, String userId) {
        ReportedProfileDialog dialog = new ReportedProfileDialog(profile, properties, userId);
        showFragment(dialog, dialog.getClass().getSimpleName());
    }

    /**
     * Shown without a tag, so repeated calls can stack dialogs.
     */
    public void showFeatureDialog() {
        DescriptionDialog descriptionDialog = new DescriptionDialog();
        showFragment(descriptionDialog, null);
    }

    /**
     * Same split check as showChangeScreenNameDialog, but with no tag.
     */
    public void showFeatureChoice() {
        if (app.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
            showFragment(new NewFeatureChoiceDialog(), null);
        } else {
            showFragment(new FeatureChoiceDialog(), null);
        }
    }

    /**
     * True whenever a fragment with the tag is attached to the manager, whether or not it is
     * visible; a null lookup result gives false.
     */
    public boolean isDialogShowing(String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        return dialog != null;
    }

    /**
     * Not cancelable, so the listener is reached only by the positive button.
     */
    public void showDialogWithCallback(String text, DefaultDialogListener listener) {
        DefaultDialog dialog = createDialog(null, text, DefaultDialog.ButtonType.POSITIVE);
        dialog.setListener(listener);
        dialog.setCancelable(false);
        showFragment(dialog, null);
    }

    /**
     * The callback receives both the manager and the dialog it serves; the dialog cannot be
     * dismissed by back or outside touch.
     */
    public void showUpdateAppDialog() {
        DefaultDialog dialog = createDialog(null, app.getString(StringIds.update_app_motivation), DefaultDialog.ButtonType.NEGATIVE, DefaultDialog.ButtonType.POSITIVE);
        dialog.setListener(new UpdateAppDialogCallback(this, dialog));
        dialog.setCancelable(false);
        showFragment(dialog, null);
    }

    /**
     * The state object drives the edit dialog's content; it is not cancelable and has no tag.
     */
    public void showEditDialog(EditDialogState dialogState) {
        EditDialog editDialog = EditDialog.newInstance();
        editDialog.setState(dialogState);
        editDialog.setCancelable(false);
        showFragment(editDialog, null);
    }

    /**
     * Fixed tag "facebook_permissions_request" prevents a second copy while one is attached;
     * buttons are NEGATIVE then POSITIVE.
     */
    public void showFacebookPermissionDialog(DefaultDialogListener listener) {
        showDialogWithButtons("facebook_permissions_request", listener, null,
                app.getString(StringIds.facebook_auth_permission_declined), DefaultDialog.ButtonType.NEGATIVE, DefaultDialog.ButtonType.POSITIVE);
    }

    /**
     * Opens UploadPhotoDialog under its class name as tag.
     */
    public void showSafeModeNotice() {
        UploadPhotoDialog dialog = new UploadPhotoDialog();
        showFragment(dialog, UploadPhotoDialog.class.getSimpleName());
    }

    /**
     * Text comes from the application's resources; the button response is handled by
     * SafeModeDialogCallback, which receives this manager.
     */
    public void showPrivateChatSafeMode() {
        String text = app.getResources().getString(StringIds.private_chat_turn_on_safe_mode);
        showDialogWithButtons(null, new SafeModeDialogCallback(this), null, text,
                DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE);
    }

    /**
     * The key literal must match the one in dismissDownloadingDialog, or the spinner cannot be
     * closed through it.
     */
    public void showDownloadingDialog() {
        String key = "app_is_downloading_from_server";
        showProgress(key, app.getString(StringIds.dialog_app_is_downloading));
    }

    /**
     * Closes the spinner opened by showDownloadingDialog, through the shared key.
     */
    public void dismissDownloadingDialog() {
        dismissProgress("app_is_downloading_from_server");
    }

    /**
     * A single positive button with the caller's listener and no tag.
     */
    public void showLocationPermissionDialog(DefaultDialogListener listener) {
        showDialogWithButtons(null, listener, null,
                app.getResources().getString(StringIds.dialog_ask_location_permission), DefaultDialog.ButtonType.POSITIVE);
    }

    /**
     * The positive button shows the ok string and the negative the settings string; what each does
     * is up to BlockedPermissionsDialogCallback.
     */
    public void showBlockedPermissionsDialog(String permissions) {
        final int okStringId;
        final int cancelStringId;
        final String title;
        final DefaultDialogListenerAdapter listener;

        listener = new BlockedPermissionsDialogCallback(this);
        okStringId = StringIds.ok;
        cancelStringId = StringIds.side_navigation_settings;
        title = app.getString(StringIds.dialog_ask_user_blocked_permissions_title);

        // The permissions text goes on its own line under the explanation, e.g. the base message,
        // a line break, then "CAMERA, LOCATION".
        String message = app.getString(StringIds.dialog_ask_user_blocked_permissions) + "\n" + permissions;
        DefaultDialog dialog = createDialog(title, message, DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE);
        dialog.setPositiveButtonText(activity.getString(okStringId));
        dialog.setListener(listener);
        dialog.setNegativeButtonText(app.getString(cancelStringId));
        showFragment(dialog, null);
    }

    /**
     * Shows FeaturePopupSimpleDialog with no tag.
     */
    public void showFeaturePopup() {
        FeaturePopupSimpleDialog featurePopupDialog = new FeaturePopupSimpleDialog();
        showFragment(featurePopupDialog, null);
    }

    /**
     * Buttons are NEGATIVE then POSITIVE; the callback receives this manager and the dialog.
     */
    public void showPhotoMotivation() {
        DefaultDialog dialog = createDialog(null, app.getString(StringIds.photo_motivation_upload_photo),
                DefaultDialog.ButtonType.NEGATIVE, DefaultDialog.ButtonType.POSITIVE);
        dialog.setListener(new PhotoMotivationDialogCallback(this, dialog));
        showFragment(dialog, null);
    }

    /**
     * The tag "feature_popup" prevents duplicates; setCancelable is called on the fragment after
     * show() has been requested.
     */
    public void showFeaturePopupFragment() {
        FeaturePopupDialog dialog = new FeaturePopupDialog();
        showFragment(dialog, "feature_popup");
        dialog.setCancelable(false);
    }

    /**
     * An empty adapter is passed instead of null, so the dialog always has a listener that answers
     * the buttons with its defaults.
     */
    public void showPhotoNotApproved() {
        String msg = app.getString(StringIds.photo_motivation_photo_not_approved);
        showDialogWithListener(null, new DefaultDialogListenerAdapter(), msg);
    }

    /**
     * The profile goes in under the Profile class's full name and the position under
     * "last_selected_item_position"; the class-name tag keeps one instance at a time.
     */
    public void showProfileItemDialog(Profile profile, int lastSelectedItemPosition) {
        ProfileItemDialog profileItemDialog = new ProfileItemDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Profile.class.getName(), profile);
        bundle.putInt("last_selected_item_position", lastSelectedItemPosition);
        profileItemDialog.setArguments(bundle);
        showFragment(profileItemDialog, ProfileItemDialog.class.getSimpleName());
    }

    public void showAppUpdateNotice() {
        showFragment(new AppUpdateNoticeDialog(), null);
    }

    /**
     * Not cancelable; the positive button is relabelled with the try-again string, so the caller's
     * listener chooses between retrying and the negative action.
     */
    public void showRetryDialog(DefaultDialogListener listener) {
        DefaultDialog dialog = createDialog(null, app.getString(StringIds.error_occurred_try_again),
                DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE);
        dialog.setListener(listener);
        dialog.setCancelable(false);
        dialog.setPositiveButtonText(app.getString(StringIds.try_again));
        showFragment(dialog, null);
    }

    /**
     * Second step of deactivation, tagged "deactivate_account_warning_dialog", with yes on the
     * positive and the negative-button string on the negative.
     */
    public void showDeactivateWarning(DefaultDialogListener listener) {
        DefaultDialog dialog = new DefaultDialog();
        dialog.setButtonTypes(DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE);
        dialog.setMessage(app.getString(StringIds.deactivate_account_warning));
        dialog.setNegativeButtonText(app.getString(StringIds.dialog_button_negative));
        dialog.setPositiveButtonText(app.getString(StringIds.yes));
        dialog.setListener(listener);
        showFragment(dialog, "deactivate_account_warning_dialog");
    }

    /**
     * Paid users get a message built with the payment manager's phone number and public id plus
     * the prompt text as title; other users get the prompt text as the message and no title.
     */
    public void showDeactivatePrompt(DefaultDialogListener listener) {
        DefaultDialog dialog = new DefaultDialog();
        dialog.setButtonTypes(DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE);
        String text;
        // Reads the current user from the user manager, so a current user must be present.
        if (app.getUserManager().getCurrentUser().isPaid()){
            PaymentManager paymentManager = app.getPaymentManager();
            text= String.format(app.getString(StringIds.deactivate_account_reminder), paymentManager.getPhoneNumber(),
                    paymentManager.getPublicId());
            dialog.setTitle(app.getString(StringIds.deactivate_account_prompt));

        } else {
            text = app.getString(StringIds.deactivate_account_prompt);
        }
        dialog.setMessage(text);
        dialog.setListener(listener);
        dialog.setNegativeButtonText(app.getString(StringIds.no));
        dialog.setPositiveButtonText(app.getString(StringIds.yes));
        showFragment(dialog, "deactivate_account_prompt_dialog");
    }

    /**
     * Blocking, so back and outside touches do not close it; only dismissPleaseWait or
     * dismissProgress with the same key does.
     */
    public void showPleaseWait() {
        showBlockingDialog(pleaseWaitTag, app.getString(StringIds.dialog_please_wait_title));
    }

    public void dismissPleaseWait() {
        dismissProgress(pleaseWaitTag);
    }

    /**
     * User id and variant data reach the dialog through its arguments; the class-name tag prevents
     * two payment dialogs at once.
     */
    public void showPaymentDialog(String userId, PaymentVariantData variantData) {
        DialogFragment paymentDialog = new PaymentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putParcelable("payment_data", variantData);
        paymentDialog.setArguments(bundle);
        showFragment(paymentDialog, PaymentDialog.class.getSimpleName());
    }

    public void showSomethingWentWrong() {
        SomethingWentWrongDialog dialog = new SomethingWentWrongDialog();
        showFragment(dialog, null);
    }

    /**
     * The user id is handed to the dialog through setMessage.
     */
    public void showRemoveMediaDialog(String userId) {
        RemoveMediaDialog removeMediaDialog = new RemoveMediaDialog();
        removeMediaDialog.setMessage(userId);
        showFragment(removeMediaDialog, null);
    }

    /******************************** names the callers use ****************************************/

    public void showDialog(String tag, DefaultDialogListener listener, String title, String text, DefaultDialog.ButtonType... buttons) {
        // Caller-facing names from here on only forward to the methods above and add no behaviour
        // of their own.
        showDialogWithButtons(tag, listener, title, text, buttons);
    }

    /**
     * Only this overload and showDialogFull let the caller make the dialog non-cancelable.
     */
    public void showDialog(String tag, DefaultDialogListener listener, String title, String text, boolean cancelable,
            DefaultDialog.ButtonType... buttons) {
        showDialogFull(tag, listener, title, text, cancelable, buttons);
    }

    /**
     * Single positive button, no title, cancelable.
     */
    public void showDialog(String tag, DefaultDialogListener listener, String text) {
        showDialogWithListener(tag, listener, text);
    }

    /**
     * Direct route to showFragment for any DialogFragment, with the same tag-based duplicate
     * check.
     */
    public void showDialog(DialogFragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    public void showDialogFragment(DialogFragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    public void showConfirmDialog(String tag, DefaultDialogListener listener, String title, String text,
            DefaultDialog.ButtonType... buttons) {
        showDialogWithButtons(tag, listener, title, text, buttons);
    }

    public void showConfirmDialog(DefaultDialogListener listener, String text) {
        showDialogWithButtons(null, listener, null, text, DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE);
    }

    public void showAlertDialog(String title, DefaultDialogListener listener, String text) {
        showDialogWithText(null, listener, title, text);
    }

    public void showInfoDialog(String title, DefaultDialogListener listener, String text) {
        showDialogWithText(null, listener, title, text);
    }

    public void showMessageDialog(String title, DefaultDialogListener listener, String text) {
        showDialogWithText(null, listener, title, text);
    }

    /**
     * Same as showMessageDialog(String) but with a listener for the positive button.
     */
    public void showMessageDialog(String text, DefaultDialogListener listener) {
        showDialogWithListener(null, listener, text);
    }

    public void showNotificationDialog(String text, DefaultDialogListener listener) {
        showDialogWithListener(null, listener, text);
    }

    /**
     * A short toast in the application context; unlike the dialogs, it needs no activity.
     */
    public void showMessage(String text) {
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        showMessage(text);
    }

    /**
     * Error text is shown in the same plain one-button dialog as any message.
     */
    public void showError(String text) {
        showMessageDialog(text);
    }

    public void showErrorMessage(String text) {
        showMessageDialog(text);
    }

    public void showErrorDialog(String text) {
        showMessageDialog(text);
    }

    /**
     * Uses the fixed generic error text.
     */
    public void showErrorDialog() {
        showGenericError();
    }

    public void showDefaultErrorDialog() {
        showGenericError();
    }

    public void showServerErrorDialog() {
        showGenericError();
    }

    public void showMediaUploadError() {
        showMessageDialog(app.getString(StringIds.photo_upload_failed));
    }

    /**
     * Not cancelable, as in showNoNetworkDialog.
     */
    public void showNoConnectionDialog(DefaultDialogListener listener) {
        showNoNetworkDialog(listener);
    }

    public void showNetworkErrorDialog(DefaultDialogListener listener) {
        showNoNetworkDialog(listener);
    }

    /**
     * Null listener, so the button press reaches no caller code.
     */
    public void showConnectionError() {
        showNoNetworkDialog(null);
    }

    /**
     * One-button dialog with the no-users search text.
     */
    public void showNoResultsDialog(DefaultDialogListener listener) {
        showDialogWithListener(null, listener, app.getString(StringIds.search_result_text_no_users));
    }

    /**
     * The returned dialog from showProgress is dropped here, and unlike showBlockingDialog it
     * stays cancelable.
     */
    public void showProgressDialog(String tag, String message) {
        showProgress(tag, message);
    }

    public void hideProgressDialog(String tag) {
        dismissProgress(tag);
    }

    public void dismissProgressDialog(String tag) {
        dismissProgress(tag);
    }

    /**
     * Despite its name, it only closes progress dialogs stored under the tag; fragment dialogs are
     * not touched.
     */
    public void dismissDialog(String tag) {
        dismissProgress(tag);
    }

    /**
     * Goes over a copy of the keys because dismissProgress removes entries from the map while the
     * loop runs; entries whose dialog is not showing are left in place.
     */
    public void hideProgressDialog() {
        for (String tag : new ArrayList<>(progressDialogs.keySet())) {
            dismissProgress(tag);
        }
    }

    /**
     * No-argument form uses the blocking please-wait dialog instead of a caller key.
     */
    public void showProgress() {
        showPleaseWait();
    }

    public void hideProgress() {
        dismissPleaseWait();
    }

    /**
     * Both date-picker names share showAgePicker's year bounds.
     */
    public void showDatePicker(long currentTimeMillis, OnDateSelectedListener listener) {
        showAgePicker(currentTimeMillis, listener);
    }

    public void showBirthDateDialog(long currentTimeMillis, OnDateSelectedListener listener) {
        showAgePicker(currentTimeMillis, listener);
    }

    /**
     * Forwards to the generic edit dialog; the state object decides what is edited.
     */
    public void showGenderDialog(EditDialogState dialogState) {
        showEditDialog(dialogState);
    }

    /**
     * Goes through the send-photo dialog, not UploadPhotoDialog, which showSafeModeNotice opens.
     */
    public void showUploadPhotoDialog(Uri uri) {
        showSendPhotoDialog(uri);
    }

    /**
     * Same as showEmailDialog.
     */
    public void showEmailRegisteredDialog(String email) {
        showEmailDialog(email);
    }

    public void showDescriptionDialog() {
        showFeatureDialog();
    }

    public void showNoPhotoDialog() {
        showNoPhotosDialog();
    }

    /**
     * Both names open the photo-motivation dialog.
     */
    public void showAddPhotosDialog() {
        showPhotoMotivation();
    }

    public void showPhotoUploadMotivation() {
        showPhotoMotivation();
    }

    /**
     * Both names show the photo-not-approved message.
     */
    public void showWaitForApproveDialog() {
        showPhotoNotApproved();
    }

    public void showPhotoWaitForApproveDialog() {
        showPhotoNotApproved();
    }

    /**
     * Shows the private-chat safe-mode question, not UploadPhotoDialog.
     */
    public void showSafeModeDialog() {
        showPrivateChatSafeMode();
    }

    public void showFacebookPermissionsDialog(DefaultDialogListener listener) {
        showFacebookPermissionDialog(listener);
    }

    /**
     * The string is appended on a new line after the blocked-permissions explanation.
     */
    public void showPermissionsBlockedDialog(String permissions) {
        showBlockedPermissionsDialog(permissions);
    }

    /** Deactivation asks twice: the prompt first, then, once the prompt is confirmed, the warning. */
    public void showDeactivateAccountDialog(DefaultDialogListener listener) {
        // The prompt tag looked up here is the one showDeactivatePrompt uses; with no activity the
        // prompt branch is taken, and showFragment then shows nothing.
        if (activity != null && activity.getSupportFragmentManager().findFragmentByTag("deactivate_account_prompt_dialog") != null) {
            showDeactivateWarning(listener);
        } else {
            showDeactivatePrompt(listener);
        }
    }

    /**
     * The reason id is passed as the userId argument of showProfileProperties.
     */
    public void showAlreadyReportedDialog(Profile profile, ArrayList<Property> reasons, String reasonId) {
        showProfileProperties(profile, reasons, reasonId);
    }

    /**
     * The payment variant is the one the payment manager returns for its current zone; only the
     * profile id from the profile is used.
     */
    public void openPaymentForMedia(Profile profile, int position) {
        PaymentManager paymentManager = app.getPaymentManager();
        showPaymentDialog(profile.getId(), paymentManager.getVariant(paymentManager.getZone()));
    }

    /**
     * Same as openPaymentForMedia.
     */
    public void showPayment(Profile profile, int position) {
        openPaymentForMedia(profile, position);
    }

    /**
     * The class-name tag keeps one set-main-photo dialog at a time.
     */
    public void showSetMainPhotoDialog() {
        showFragment(new SetMainPhotoDialog(), SetMainPhotoDialog.class.getSimpleName());
    }

    public void showProfessionDialog() {
        showFragment(new ProfessionDialog(), ProfessionDialog.class.getSimpleName());
    }

    /**
     * Opens whichever screen-name dialog the split chooses, under the shared "change_screenname"
     * tag.
     */
    public void openFunnel() {
        // the funnel the server redirects to asks for the screen name
        showChangeScreenNameDialog();
    }

    /**
     * The method opens TermsDialog, tagged with its class name.
     */
    public void showAntiScamDialog() {
        showFragment(new TermsDialog(), TermsDialog.class.getSimpleName());
    }
}
