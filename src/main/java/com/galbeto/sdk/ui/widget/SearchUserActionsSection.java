/*
 * A FrameLayout that shows chat, wink and favorite buttons for one profile and acts on their
 * clicks. Its layout comes from a layout attribute or a default, and all three buttons share one
 * click listener built around this view. While attached, it listens for loaded profiles, which set
 * which profile is shown and the button states, and for wink and favorite server actions, whose
 * results update the buttons and show a toast. setTrackingCategory must be called before any click
 * reaches a handler that tracks, or that handler throws.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.R;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.FragmentMediator;

import tn.network.core.models.data.profile.Buttons;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.AddFavouriteAction;
import tn.phoenix.api.actions.SendWinkAction;

public class SearchUserActionsSection extends FrameLayout implements ProfileListener {

    private FragmentMediator mediator;
    protected UserManager userManager;
    protected Profile profile;
    private DatingApplication app;

    View chatButton;
    View winkButton;
    View favoriteButton;
    private int layoutId;

    /**
     * Chooses which set of custom events trackClick reports; the constructor defaults it to
     * SearchList.
     */
    public enum NavigationFrom {
        Profile(0), SearchList(1);
        private int code;

        NavigationFrom(int code) {
            this.code = code;
        }
    }

    public enum TypeClick {
        Chat(0), Wink(1), Favorite(2);
        private int code;

        TypeClick(int code) {
            this.code = code;
        }
    }

    private NavigationFrom navigationFrom;
    private OnClickListener clickListener;
    private GATracking.Category trackingCategory;

    public SearchUserActionsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationFrom = NavigationFrom.SearchList;
        // Built before init runs, because bindButtons attaches this listener to each button.
        clickListener = new SearchUserActionsClickListener(this);
        // Must come before init so that inflateLayout sees the layout attribute.
        readAttributes(attrs);
        init(context, attrs);
    }

    public void setNavigationFrom(NavigationFrom from) {
        navigationFrom = from;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationButton);
        try {
            // 0 means the attribute is absent, and getLayoutId then falls back to the default
            // layout.
            layoutId = a.getResourceId(R.styleable.NavigationButton_layoutId, 0);
        } finally {
            a.recycle();
        }
    }

    protected void init(Context context, AttributeSet attrs) {
        inflateLayout();
        // In the layout editor only the inflation runs; app, the managers and the button fields
        // stay unset.
        if (!isInEditMode()) {
            app = (DatingApplication) context.getApplicationContext();
            initDependencies();
            bindButtons();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!isInEditMode()) {
            // Removing first means that an attach without a detach in between does not add a
            // second listener registration.
            app.getProfileManager().removeProfileListener(this);
            app.getProfileManager().addProfileListener(this);
            // The two onServerAction overloads below take these action types.
            app.getNetworkManager().registerServerActions(this, SendWinkAction.class, AddFavouriteAction.class);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getProfileManager().removeProfileListener(this);
        app.getNetworkManager().unregister(this);
    }

    private void initDependencies() {
        app = (DatingApplication) getContext().getApplicationContext();
        mediator = app.getFragmentMediator();
        userManager = app.getUserManager();
    }

    protected void bindButtons() {
        chatButton = findViewById(ViewIds.user_action_chat);
        chatButton.setOnClickListener(clickListener);
        winkButton = findViewById(ViewIds.user_action_wink);
        winkButton.setOnClickListener(clickListener);
        favoriteButton = findViewById(ViewIds.user_action_favorite);
        favoriteButton.setOnClickListener(clickListener);
    }

    protected void onWinkClicked(View view) {
        // A disabled wink button means a wink was already sent or is pending (see
        // updateWinkState), so the click does nothing.
        if (view.isEnabled()) {
            app.getTrackingManager().trackEvent(getTrackingCategory(), GATracking.Action.CLICK, GATracking.Label.USER_ACTION_WINK);
            app.getTrackingManager().trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_WINKICON_OK);
            app.getProfileManager().sendWink(profile);
            trackClick(TypeClick.Wink);
        }
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutId(), this);
    }

    protected int getLayoutId() {
        // For example, a missing attribute gives 0, which is not > 0, so the default section
        // layout is inflated.
        return layoutId > 0 ? layoutId : LayoutResources.section_search_user_actions;
    }

    /**
     * Unlike wink, chat has no enabled check and always opens the chat for the current profile.
     */
    protected void onChatClicked(View view) {
        app.getTrackingManager().trackEvent(getTrackingCategory(), GATracking.Action.CLICK, GATracking.Label.USER_ACTION_CHAT);
        trackClick(TypeClick.Chat);
        mediator.openChat(profile);
    }

    private void trackClick(TypeClick type) {
        GATracking.CustomEvent event = null;
        // Each of the three TypeClick constants has a case, so event is never null when it is
        // tracked.
        switch (type) {
            case Chat:
                event = navigationFrom.equals(NavigationFrom.SearchList) ? GATracking.CustomEvent.SEARCHLIST_CLICK_CHATICON_OK : GATracking.CustomEvent.OTHERPROFILE_CLICK_CHATICON_OK;
                break;
            case Wink:
                event = navigationFrom.equals(NavigationFrom.SearchList) ? GATracking.CustomEvent.SEARCHLIST_CLICK_WINKICON_OK : GATracking.CustomEvent.OTHERPROFILE_CLICK_WINKICON_OK;
                break;
            case Favorite:
                event = navigationFrom.equals(NavigationFrom.SearchList) ? GATracking.CustomEvent.SEARCHLIST_CLICK_FAVORITES_OK : GATracking.CustomEvent.OTHERPROFILE_CLICK_FAVICON_OK;
                break;
        }
        app.getTrackingManager().trackCustomEvent(event);
    }

    protected void onFavoriteClicked(View view) {
        app.getTrackingManager().trackEvent(getTrackingCategory(), GATracking.Action.CLICK, GATracking.Label.USER_ACTION_FAVORITE);
        // Toggles the friend state and updates the button at once. Only an add is reported as a
        // Favorite click, and the server result for an add can still revert the button in
        // onServerAction.
        if (userManager.isFriend(profile)) {
            userManager.removeFriend(profile);
            updateFavoriteState(false);
        } else {
            userManager.addFriend(profile);
            updateFavoriteState(true);
            trackClick(TypeClick.Favorite);
        }
    }

    /**
     * The text and checked state apply only when the button is a CheckBox; any other view only
     * gets the selected flag.
     */
    private void updateFavoriteState(boolean favorite) {
        favoriteButton.setSelected(favorite);
        if (favoriteButton instanceof CheckBox) {
            int textResId = favorite ? StringIds.user_profile_activity_remove_from_favorite : StringIds.user_profile_activity_favorite;
            ((CheckBox) favoriteButton).setText(textResId);
            ((CheckBox) favoriteButton).setChecked(favorite);
        }
    }

    /**
     * activated means a wink can be sent. For example, false gives a button that is disabled,
     * unclickable, selected and checked.
     */
    private void updateWinkState(boolean activated) {
        winkButton.setEnabled(activated);
        winkButton.setClickable(activated);
        winkButton.setSelected(!activated);
        if (winkButton instanceof Checkable) {
            ((Checkable) winkButton).setChecked(!activated);
        }
    }

    public void setTrackingCategory(GATracking.Category category) {
        this.trackingCategory = category;
    }

    /**
     * All three click handlers call this, so a missing category fails the first click that reaches
     * one.
     */
    private GATracking.Category getTrackingCategory() {
        if (trackingCategory == null) {
            throw new IllegalStateException("Tracking category must be defined");
        }
        return trackingCategory;
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;
        // A blocked user hides the whole section, and the button states are left unchanged.
        if (this.profile.isBlockedUser()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            updateFavoriteState(userManager.isFriend(this.profile));
            Buttons buttons = this.profile.getButtons();
            if (buttons != null) {
                // Here a wink counts as activated once it has been sent. For example,
                // isActivated() true leads to updateWinkState(false), which disables the button.
                updateWinkState(!buttons.getWink().isActivated());
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE is always applied. Any other value is ignored until a profile is loaded and is not
        // blocked, so a VISIBLE request before onProfileLoaded has no effect.
        if (visibility == GONE || (profile != null && !profile.isBlockedUser())) {
            super.setVisibility(visibility);
        }
    }

    protected void onServerAction(SendWinkAction action) {
        // Actions for other users are ignored.
        if (action.getUserId().equals(profile.getId())) {
            boolean success = action.isSuccess();
            Buttons buttons = profile.getButtons();
            if (buttons != null) {
                // Records the outcome on the profile's button model, so a later onProfileLoaded
                // with the same profile gives the same wink state.
                buttons.getWink().setActivated(success);
            }
            // A successful send disables the button. A failed one turns it back on so the user can
            // retry.
            updateWinkState(!success);
            int textId = success ? StringIds.wink_sent_content : StringIds.wink_not_sent_content;
            Toast.makeText(app, textId, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onServerAction(AddFavouriteAction action) {
        if (action.getUserId().equals(profile.getId())) {
            boolean success = action.isSuccess();
            // onFavoriteClicked already set the button on, so only a failure needs to change it,
            // by turning it back off.
            if (!success) {
                updateFavoriteState(false);
            }
            int textId = success ? StringIds.added_to_favorites : StringIds.not_added_to_favorites;
            Toast.makeText(app, textId, Toast.LENGTH_SHORT).show();
        }
    }
}
