/*
 * Compound layout that shows up to four profile badges (video, new, trusted, free chat) for a
 * Profile. A badgeSize attribute, read before inflation, picks which set of video, new and trusted
 * views from the inflated layout gets driven. updateBadges then toggles each badge from the
 * profile's data and feature flags, and hides the whole layout for a null profile. The trusted
 * badge also depends on the signed-in user, read through the application's user manager.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class UserProfileBadges extends RelativeLayout {

    private View videoBadge;
    private View newBadge;
    private View trustedBadge;
    private View freeChatBadge;

    /**
     * SMALL is the default; the context-only constructor keeps it because it skips attribute
     * reading.
     */
    private BadgeSize badgeSize = BadgeSize.SMALL;

    public UserProfileBadges( Context context, AttributeSet attrs ) {
        super(context, attrs);
        // Attributes are read before initViews because badgeSize decides which badge views get
        // looked up.
        readAttributes(attrs);
        initViews(context);
    }

    public UserProfileBadges( Context context ) {
        super(context);
        initViews(context);
    }

    private void readAttributes( AttributeSet attrs ) {
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.UserProfileBadges);
        // Attribute value 1 maps to SMALL and 2 to NORMAL; any other value makes fromId throw
        // IllegalArgumentException during inflation.
        badgeSize = BadgeSize.fromId(styledAttrs.getInt(R.styleable.UserProfileBadges_badgeSize, 1));
        // recycle after reading returns the TypedArray to the system pool.
        styledAttrs.recycle();
    }

    protected void initViews( Context context ) {
        inflate(context, LayoutResources.user_profile_badges, this);

        // Both badge sets come from the same layout, but only the chosen set is referenced, so
        // updateBadges never touches the other one.
        switch (badgeSize) {
            case NORMAL:
                videoBadge = findViewById(ViewIds.user_badge_video_normal);
                newBadge = findViewById(ViewIds.user_badge_new_normal);
                trustedBadge = findViewById(ViewIds.user_badge_trusted_normal);
                break;
            case SMALL:
            default:
                videoBadge = findViewById(ViewIds.user_badge_video_small);
                newBadge = findViewById(ViewIds.user_badge_new_small);
                trustedBadge = findViewById(ViewIds.user_badge_trusted_small);

        }
        // The free chat badge uses the normal-size view whichever size is chosen.
        freeChatBadge = findViewById(ViewIds.user_badge_freechat_normal);
    }

    public void updateBadges( Profile user ) {
        if (user != null) {
            // The video badge needs both uploaded videos and the video_send_feature_is_enabled
            // resource flag, so with the flag off it never shows.
            if (user.hasVideos() && getResources().getBoolean(BoolRes.video_send_feature_is_enabled)) {
                videoBadge.setVisibility(View.VISIBLE);
            } else {
                videoBadge.setVisibility(View.GONE);
            }
            // A missing status counts as not new.
            if (user.getStatus() != null && user.getStatus()
                                                .isNew()) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }
            if (user.isTrusted() && canShowTrustedBadge()) {
                trustedBadge.setVisibility(View.VISIBLE);
            } else {
                trustedBadge.setVisibility(View.GONE);
            }
            // Each link of the marks chain is null-checked, so a profile without marks or without
            // a free communication entry hides the badge.
            boolean showFreeCommunicationBadge =
                    user.getMarks() != null && user.getMarks()
                                                   .getFreeCommunication() != null && user.getMarks()
                                                                                          .getFreeCommunication()
                                                                                          .isShow();
            if (showFreeCommunicationBadge) {
                freeChatBadge.setVisibility(View.VISIBLE);
            } else {
                freeChatBadge.setVisibility(View.GONE);
            }
            // The container becomes visible only after every badge is set, so it never appears
            // with stale badge states.
            show();
        } else {
            hide();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Decides from the signed-in user, not the displayed one: trusted badges show only to viewers
     * whose gender is not FEMALE and who are not flagged as scammers. The application context must
     * be a DatingApplication, or the cast fails.
     */
    protected boolean canShowTrustedBadge() {
        Profile myProfile = ((DatingApplication) ( getContext()
                .getApplicationContext() )).getUserManager()
                                          .getCurrentUser();
        return myProfile.getGender() != Gender.FEMALE && !myProfile.isScammer();
    }

    public enum BadgeSize {
        SMALL(1), NORMAL(2);

        private final int id;

        BadgeSize( int id ) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the constants by id; for example, 2 returns NORMAL. There is no
         * fallback value.
         */
        public static BadgeSize fromId( int id ) {
            for (BadgeSize badgeSize : BadgeSize.values()) {
                if (badgeSize.getId() == id) {
                    return badgeSize;
                }
            }
            throw new IllegalArgumentException("Can't find badge size by id");
        }
    }
}
