package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.payment.StockSaleEvent;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.util.Logger;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.VersionCheckAction;
import tn.phoenix.api.utilities.PhoenixUtils;

public class ADBReceiver extends BroadcastReceiver {

    private Random random = new Random();
    private Calendar calendar = Calendar.getInstance();

    private DatingApplication application;

    public ADBReceiver(DatingApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("ADB", "Received intent " + intent.getAction());

        switch (intent.getAction()) {
            case "com.galbeto.sdk.GET_APP_KEY":
                if (intent.hasExtra("password") && !TextUtils.isEmpty(intent.getStringExtra("password"))
                        && intent.getStringExtra("password").equals(application.getString(StringIds.appkey_get_password))) {
                    application.getServerManager().registerServerAction(this, VersionCheckAction.class);
                    application.getServerManager().checkVersion();
                }
                break;
            case "com.galbeto.sdk.GET_BUILD_TIME":
                Log.d("ADB", "Current build time = 2017.11.16 09:49:04 for package " + application.getPackageName());
                break;
            case "com.galbeto.sdk.TEST_PAYMENT_MODE":
                application.getEventBus().post(new StockSaleEvent());
                break;
            case "com.galbeto.sdk.SHOW_SCREEN":
                if (intent.hasExtra("screen_name")) {
                    showScreen(intent.getStringExtra("screen_name"));
                } else {
                    Logger.d("ADB", "Missed extra \"screen_name\"");
                }
                break;
            case "com.galbeto.sdk.SHOW_USER":
                if (!application.isForeground()) {
                    Logger.d("ADB", "Attempt to showProfile while app is not foreground");
                    break;
                }
                if (intent.hasExtra("user_id")) {
                    String userId = intent.getStringExtra("user_id");
                    Profile profile = application.getUserManager().createProfile();
                    profile.setId(userId);
                    application.getFragmentMediator().showProfile(profile);
                } else {
                    Logger.d("ADB", "Missed extra \"user_id\"");
                }
                break;
            case "com.galbeto.sdk.ACTION_BLOCK_INCOMING":
                application.getUserManager().setBlockIncoming(true);
                break;
            case "com.galbeto.sdk.CHANGE_IP_ADDRESS":
                if (intent.hasExtra("ip_address")) {
                    String ip = intent.getStringExtra("ip_address");
                    application.getServerManager().setIpCookie(ip);
                } else {
                    Logger.d("ADB", "Missed extra \"ip_address\"");
                }
                break;
            case "com.galbeto.sdk.FILL_FAKE_DATA":
                int MAX_SIZE = 20;
                List<Profile> users = application.getSearchManager().getUsers();
                if (!users.isEmpty()) {
                    int numUsers = users.size();
                    users = users.subList(0, numUsers <= MAX_SIZE ? numUsers : MAX_SIZE);
                    sendMatches(users);
                    sendWhoLikedMe(users);
                    addSearchUsers(users);
                    blockUsers(users);
                    sendActivityNotifications(users);
                } else {
                    Logger.d("ADB", "No search users to fill fake data");
                }
                break;
            case "com.galbeto.sdk.FORCE_SPLIT":
                if (intent.hasExtra("split_name") && !TextUtils.isEmpty(intent.getStringExtra("split_name"))) {
                    String splitName = intent.getStringExtra("split_name");
                    String splitGroup = intent.getStringExtra("split_group");
                    if (TextUtils.isEmpty(splitGroup)) {
                        splitGroup = "1";
                    }
                    if (!splitGroup.equals("0") && !splitGroup.equals("1")) {
                        splitGroup = "0";
                    }

                    // Find the constant whose serialized name matches the requested split
                    String name = null;
                    for (Field splitField : SplitType.class.getFields()) {
                        if (splitField.getType().isAssignableFrom(SplitType.class)) {
                            SerializedName serializedName = splitField.getAnnotation(SerializedName.class);
                            if (splitName.equals(serializedName.value())) {
                                name = splitField.getName();
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(name) && splitGroup.equals("1")) {
                        application.getUserManager().addSplit(SplitType.valueOf(name));
                    } else if (!TextUtils.isEmpty(name) && splitGroup.equals("0")) {
                        application.getUserManager().removeSplit(SplitType.valueOf(name));
                    }
                } else {
                    Logger.d("ADB", "Missed extra \"split_name\"");
                }

                for (SplitType split : application.getUserManager().getSplits()) {
                    Logger.info("ADB", split.serializedName);
                }
                break;
            default:
                Logger.d("ADB", "Unknown action \"" + intent.getAction() + "\"");
                break;
        }
    }

    private void showScreen(String screenName) {
        FragmentMediator mediator = application.getFragmentMediator();
        if (mediator.getActivity() != null) {
            switch (screenName) {
                case "matches":
                    mediator.showMatches();
                    break;
                case "like_or_not":
                    mediator.showLikeOrNot();
                    break;
                case "friends":
                    mediator.showSecondaryFragment();
                    break;
                case "activities":
                    mediator.showDefaultFragment();
                    break;
                case "search":
                    mediator.showMatchesFragment();
                    break;
                case "chat_rooms":
                    mediator.showRoomsList();
                    break;
                case "private_chats":
                    mediator.showCommunicationLists();
                    break;
                case "own_photos_pager":
                    mediator.showPhotoFragment((String) null);
                    break;
                case "own_profile":
                    mediator.showNewFragment();
                    break;
                case "settings":
                    mediator.showSettings();
                    break;
                default:
                    Logger.d("ADB", "Unknown screen name \"" + screenName + "\"");
                    break;
            }
        }
    }

    private void sendMatches(List<Profile> users) {
        List<MatchesUser> matches = new ArrayList<>(users.size());
        for (Profile user : users) {
            MatchesUser matchesUser = new MatchesUser();
            matchesUser.setProfile(user);
            matchesUser.setUnread(random.nextBoolean());
            matches.add(matchesUser);
        }
        application.getMatchesManager().addMatches(matches);
    }

    private void sendWhoLikedMe(List<Profile> users) {
        List<WhoLikedMeUser> likes = new ArrayList<>(users.size());
        for (Profile user : users) {
            WhoLikedMeUser whoLikedMeUser = new WhoLikedMeUser();
            whoLikedMeUser.setProfile(user);
            whoLikedMeUser.setTime(randomTime());
            whoLikedMeUser.setUnread(random.nextBoolean());
            likes.add(whoLikedMeUser);
        }
        application.getWhoLikedMeManager().addLikes(likes);
    }

    private Date randomTime() {
        calendar.setTimeInMillis(System.currentTimeMillis() - 24 * 60 * 60 * 1000 * random.nextInt());
        return calendar.getTime();
    }

    private void addSearchUsers(List<Profile> users) {
        application.getUserManager().addUsers(users);
    }

    private void blockUsers(List<Profile> users) {
        for (Profile user : users) {
            user.setBlockedUser(true);
            application.getUserManager().getBlockedUsers().add(user);
        }
    }

    private void sendActivityNotifications(List<Profile> users) {
        for (Profile user : users) {
            switch (random.nextInt() % 3) {
                case 0:
                    Visitor visitor = new Visitor();
                    fillNotification(visitor, user);

                    application.getVisitorsManager().addVisitor(visitor);
                    break;
                case 1:
                    AskForActivity ask = new AskForActivity();
                    fillNotification(ask, user);
                    ask.setActivityType(random.nextBoolean() ? "askForPhoto" : "askForPhotoUploaded");

                    application.getAskForActivityManager().addActivity(ask);
                    break;
                default:
                    Wink wink = new Wink();
                    fillNotification(wink, user);

                    application.getWinksManager().addWink(wink);
                    break;
            }
        }
    }

    private void fillNotification(BaseNotification notification, Profile user) {
        notification.setRecipientId(application.getUserManager().getCurrentUserId());
        notification.setSenderId(user.getId());
        notification.setUnread(random.nextBoolean());
        notification.setTime(randomTime().getTime());
    }

    private String buildAppKey(long serverDelta) {
        long diff = Calendar.getInstance().getTimeInMillis() / 1000 - serverDelta;
        String str = PhoenixUtils.getMDFive(String.valueOf(diff) + application.getPackageName());
        String appId = Long.toHexString(diff);
        str += appId;
        return str;
    }

    public void onServerAction(VersionCheckAction action) {
        Logger.info("ADB", "Current app key=" + buildAppKey(action.getResponse().getData().getServerDelta()));
        application.getServerManager().unregisterServerAction(this, VersionCheckAction.class);
    }

}
