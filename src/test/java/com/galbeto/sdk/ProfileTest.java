package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;


import dating.server.DatingState;

/** Profiles: another user's and one's own, their photos and video, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String DAN = "dan@example.com";
    private static final String EVA = "eva@example.com";
    private static final String FAY = "fay@example.com";

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount(DAN, "secret12");
        AppRunner.registerAccount(EVA, "secret12", "2", "1990-05-17");
        AppRunner.registerAccount(FAY, "secret12", "2", "1990-05-17");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private static DatingApplication app(Activity activity) {
        return (DatingApplication) activity.getApplication();
    }

    private static boolean shows(Activity activity, String text) {
        return AppRunner.describe(activity).contains(text);
    }

    private FragmentActivity openEvasProfile() throws Exception {
        FragmentActivity home = (FragmentActivity) AppRunner.signIn(DAN, "secret12");
        app(home).getFragmentMediator().showProfileById(server.userId(EVA));
        AppRunner.settle();
        return home;
    }

    private static void menu(Activity activity, int itemId) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(itemId));
        AppRunner.settle();
    }

    /** The view of the last dialog fragment (a sheet or a dialog) of that type that the activity shows. */
    private static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        View shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                shown = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        assertTrue(AppRunner.describe(activity), shown != null);
        return shown;
    }

    private static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            out.write(new byte[size]);
        }
        return file;
    }

    /** The user uploads a photo from another client of the service. */
    private static void uploadsAPhoto(String email) throws Exception {
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("PhotoUploadForm[file]", "eva.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), new byte[64]))
                .build();
        AppRunner.post(AppRunner.logIn(email, "secret12"), "/photo/upload", form);
    }

    @Test
    public void anotherUsersProfileShowsItsInfoAndPhotosAndCountsAsAVisit() throws Exception {
        uploadsAPhoto(EVA);
        uploadsAPhoto(FAY); // Dan's like-or-not cards hold Eva (her primary photo too) before her profile is opened
        AppRunner.post(AppRunner.logIn(EVA, "secret12"), "/profile/update", "description", "Loves hiking", "marital_status", "2");
        assertEquals(1, server.photoIds(EVA).size());
        FragmentActivity home = openEvasProfile();

        assertTrue(AppRunner.describe(home), shows(home, "Fragment: UserProfileFragment"));
        assertTrue(shows(home, "eva 36"));
        assertTrue(shows(home, "Looking for"));
        assertTrue(shows(home, "London") && shows(home, "Loves hiking") && shows(home, "Divorced"));
        assertTrue(AppRunner.waitFor(() -> server.did(DAN, "view", EVA)));

        AppRunner.click(home, ViewIds.bg_photo);
        assertTrue(AppRunner.describe(home), shows(home, "Fragment: HorizontalPhotosFragment"));
        assertTrue(AppRunner.describe(home), shows(home, "1 of 1"));
    }

    @Test
    public void winkFavouriteBlockReportAndChatFromTheProfile() throws Exception {
        FragmentActivity home = openEvasProfile();

        AppRunner.click(home, ViewIds.user_action_wink);
        assertTrue(AppRunner.waitFor(() -> server.did(DAN, "wink", EVA)));
        AppRunner.click(home, ViewIds.user_action_favorite);
        assertTrue(AppRunner.waitFor(() -> server.did(DAN, "favourite", EVA)));
        AppRunner.click(home, ViewIds.user_action_favorite);
        assertTrue(AppRunner.waitFor(() -> !server.did(DAN, "favourite", EVA)));

        menu(home, ViewIds.profile_menu_action_block);
        assertTrue(AppRunner.waitFor(() -> server.did(DAN, "block", EVA)));
        menu(home, ViewIds.profile_menu_action_block);
        assertTrue(AppRunner.waitFor(() -> !server.did(DAN, "block", EVA)));

        menu(home, ViewIds.profile_menu_action_report);
        assertTrue(AppRunner.waitFor(() -> shows(home, "Fragment: ReportUserFragment")));
        assertFalse(home.findViewById(ViewIds.button_continue).isEnabled());
        android.widget.ListView reasons = (android.widget.ListView) home.findViewById(ViewIds.reason_list);
        reasons.getAdapter().getView(5, null, reasons).performClick();
        AppRunner.click(home, ViewIds.button_continue);
        assertFalse(server.did(DAN, "report", EVA));
        AppRunner.type(home, ViewIds.report_other_edit_text, "Asks for money");
        AppRunner.click(home, ViewIds.button_continue);
        assertTrue(AppRunner.waitFor(() -> server.did(DAN, "report", EVA)));

        AppRunner.click(home, ViewIds.user_action_chat);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> shows(home, "Fragment: ActivePrivateChatFragment")));
        AppRunner.type(home, ViewIds.sender_edit_text, "Hi Eva");
        AppRunner.click(home, ViewIds.sender_send_message_button);
        assertTrue(AppRunner.waitFor(() -> server.conversation(DAN, EVA).contains(DAN + ": chat: Hi Eva")));

        home.getSupportFragmentManager().popBackStackImmediate();
        menu(home, ViewIds.profile_menu_action_report);
        dialogView(home, com.galbeto.sdk.ui.dialog.ReportedProfileDialog.class); // the first report, to keep or cancel
    }

    private FragmentActivity openOwnProfile() throws Exception {
        return openOwnProfile(DAN);
    }

    private FragmentActivity openOwnProfile(String email) throws Exception {
        FragmentActivity home = (FragmentActivity) AppRunner.signIn(email, "secret12");
        app(home).getFragmentMediator().showMyProfile();
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), shows(home, "Fragment: OwnProfileFragment"));
        return home;
    }

    /** Picks an image file from the gallery or takes one with the camera, as they would hand it back, and confirms the upload. */
    private void uploadPhoto(FragmentActivity home, int source, String name) throws Exception {
        AppRunner.click(home, ViewIds.btn_upload_photo);
        dialogView(home, com.galbeto.sdk.module.uploadphoto.SocialPhotoUploadSheet.class).findViewById(source).performClick();
        AppRunner.settle();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            // the camera writes the photo where the app asked it to and hands back no data
            shadowOf(home.getContentResolver()).registerInputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                    new java.io.FileInputStream(file(name, 64)));
            shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(name, 64))));
        }
        AppRunner.settle();
        dialogView(home, com.galbeto.sdk.ui.dialog.SendPhotoDialog.class).findViewById(ViewIds.dialog_positive_button).performClick();
        AppRunner.settle();
    }

    @Test
    public void ownDescriptionIsEditedSavedAndShownAgain() throws Exception {
        FragmentActivity home = openOwnProfile();
        android.view.ViewGroup list = (android.view.ViewGroup) home.findViewById(ViewIds.own_properties_root)
                .findViewById(android.R.id.list);
        list.getChildAt(0).performClick();
        AppRunner.settle();
        View dialog = dialogView(home, com.galbeto.sdk.ui.dialog.DescriptionDialog.class);
        ((android.widget.TextView) dialog.findViewById(ViewIds.dialog_description)).setText("Likes long walks");
        dialog.findViewById(ViewIds.dialog_positive_button).performClick();
        AppRunner.settle();

        app(home).getFragmentMediator().showMyProfile();
        AppRunner.settle();
        assertTrue(AppRunner.waitFor(() -> "Likes long walks".equals(server.profileValue(DAN, "description"))));
        assertTrue(AppRunner.describe(home), shows(home, "Likes long walks"));
    }

    @Test
    public void photosFromTheGalleryAndTheCameraAreUploadedMadePrimaryAndDeleted() throws Exception {
        FragmentActivity home = openOwnProfile();
        uploadPhoto(home, ViewIds.send_from_gallery_btn, "first.png");
        assertTrue(AppRunner.waitFor(() -> server.photoIds(DAN).size() == 1));
        uploadPhoto(home, ViewIds.send_from_camera_btn, "second.png");
        assertTrue(AppRunner.waitFor(() -> server.photoIds(DAN).size() == 2));
        String first = server.photoIds(DAN).get(0);
        String second = server.photoIds(DAN).get(1);
        assertTrue(AppRunner.waitFor(() -> app(home).getUserManager().getCurrentUser().getPhotos().size() == 2));
        assertFalse(shows(home, "You have no photos or videos yet."));

        app(home).getFragmentMediator().showOwnMedia(second);
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), shows(home, "Fragment: OwnPhotosFragment"));
        menu(home, ViewIds.photo_action_set_main);
        assertTrue(AppRunner.waitFor(() -> server.photoIds(DAN).get(0).equals(second)));

        menu(home, ViewIds.photo_action_remove);
        dialogView(home, com.galbeto.sdk.ui.dialog.DefaultDialog.class).findViewById(ViewIds.dialog_positive_button).performClick();
        assertTrue(AppRunner.waitFor(() -> server.photoIds(DAN).equals(java.util.Collections.singletonList(first))));
    }

    @Test
    public void aWomanWithPhotosOpensHerProfileMakesOnePrimaryAndDeletesOne() throws Exception {
        uploadsAPhoto(FAY);
        uploadsAPhoto(FAY);
        String first = server.photoIds(FAY).get(0);
        String second = server.photoIds(FAY).get(1);
        FragmentActivity home = openOwnProfile(FAY);
        assertTrue(home.findViewById(ViewIds.photos_pager).isShown());

        app(home).getFragmentMediator().showOwnMedia(second);
        AppRunner.settle();
        menu(home, ViewIds.photo_action_set_main);
        assertTrue(AppRunner.waitFor(() -> server.photoIds(FAY).get(0).equals(second)));
        menu(home, ViewIds.photo_action_remove);
        dialogView(home, com.galbeto.sdk.ui.dialog.DefaultDialog.class).findViewById(ViewIds.dialog_positive_button).performClick();
        assertTrue(AppRunner.waitFor(() -> server.photoIds(FAY).equals(java.util.Collections.singletonList(first))));
        home.onBackPressed();
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), shows(home, "Fragment: OwnProfileFragment"));
    }

    /** The own profile's item of that title, as the list shows it. */
    private static View ownItem(FragmentActivity home, String title) {
        android.view.ViewGroup list = (android.view.ViewGroup) home.findViewById(ViewIds.own_properties_root).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((android.widget.TextView) list.getChildAt(i).findViewById(ViewIds.profile_item_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(AppRunner.describe(home));
    }

    @Test
    public void aNewUserSetsMaritalStatusAndProfessionThroughTheirDialogs() throws Exception {
        FragmentActivity home = openOwnProfile();
        ownItem(home, "Marital status").performClick();
        AppRunner.settle();
        android.widget.ListView values = (android.widget.ListView) dialogView(home, com.galbeto.sdk.ui.dialog.ProfilePropertiesDialog.class)
                .findViewById(android.R.id.list);
        values.getAdapter().getView(1, null, values).findViewById(ViewIds.checkedProperty).performClick();
        dialogView(home, com.galbeto.sdk.ui.dialog.ProfilePropertiesDialog.class).findViewById(ViewIds.dialog_positive_button).performClick();
        AppRunner.settle();
        ownItem(home, "Profession").performClick();
        AppRunner.settle();
        View dialog = dialogView(home, com.galbeto.sdk.ui.dialog.ProfessionDialog.class);
        ((android.widget.TextView) dialog.findViewById(ViewIds.profession)).setText("Pilot");
        dialog.findViewById(ViewIds.dialog_positive_button).performClick();
        AppRunner.settle();

        home.onBackPressed(); // leaving My profile saves it
        assertTrue(AppRunner.waitFor(() -> "1".equals(server.profileValue(DAN, "marital_status"))
                && "Pilot".equals(server.profileValue(DAN, "profession"))));
        app(home).getFragmentMediator().showMyProfile();
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), shows(home, "Single") && shows(home, "Pilot"));
    }

    @Test
    public void capturedVideoIsUploadedAndRemoved() throws Exception {
        FragmentActivity home = openOwnProfile();
        AppRunner.click(home, ViewIds.btn_upload_video);
        dialogView(home, com.galbeto.sdk.module.uploadvideo.RecentVideoUploadDialog.class)
                .findViewById(ViewIds.send_from_camera_btn).performClick();
        AppRunner.settle();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.galbeto.sdk.module.uploadvideo.activity.CaptureVideoActivity.class.getName(),
                capture.getComponent().getClassName());
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("video_url", file("clip.mp4", 256).getPath()));
        assertTrue(AppRunner.waitFor(() -> server.videoCount(DAN) == 1));
        assertTrue(AppRunner.waitFor(() -> app(home).getUserManager().getCurrentUser().hasVideos()));
        assertFalse(shows(home, "You have no photos or videos yet."));

        app(home).getFragmentMediator().showOwnMedia(app(home).getUserManager().getCurrentUser().getVideos().get(0).getId());
        AppRunner.settle();
        menu(home, ViewIds.video_action_remove);
        dialogView(home, com.galbeto.sdk.ui.dialog.DefaultDialog.class).findViewById(ViewIds.dialog_positive_button).performClick();
        assertTrue(AppRunner.waitFor(() -> server.videoCount(DAN) == 0));
    }
}
