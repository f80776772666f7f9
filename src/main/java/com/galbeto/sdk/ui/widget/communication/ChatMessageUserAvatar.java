/*
 * Avatar shown beside a chat message, with an optional triangle pointer whose side depends on
 * whether the current user sent the message. The constructor reads the square-or-round flag and
 * the triangle margin before calling init, because init picks the layout through getLayoutResId.
 * onProfileLoaded stores the profile, positions the triangle, then binds the profile to the photo
 * section and tags the photo section with it. Once a click listener is set, the view intercepts
 * every touch, so taps reach its own listener instead of its children.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ChatMessageUserAvatar extends FrameLayout implements ProfileListener
{
    private View.OnClickListener clickListener;
    private UserPhotoSection photoSection;

    private List<Integer> resIds;

    private int triangleMargin;

    private Profile profile;

    private boolean triangleOnAvatar;
    private UserManager userManager;

    private boolean hasSeparateTriangle;

    private boolean squareAvatar;

    private DatingApplication app;

    private ImageView triangle;

    public ChatMessageUserAvatar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        app = (DatingApplication) context.getApplicationContext();
        userManager = app.getUserManager();

        squareAvatar = getResources().getBoolean(BoolRes.Communications_ActiveChat_Message_Avatar_Square);
        triangleMargin = getResources().getDimensionPixelOffset(DimenResIds.Communications_UserPhoto_ChatList_Size);

        init();

    }

    private void init()
    {
        inflate(getContext(), getLayoutResId(), this);

        // The layout may not contain this view; updateTriangleLayout does nothing when it is null.
        triangle = (ImageView) findViewById(ViewIds.photo_section_triangle);

        hasSeparateTriangle = getResources().getBoolean(BoolRes.Communications_ActiveChat_Message_HasSeparateTriangle);
        triangleOnAvatar = getResources().getBoolean(BoolRes.Communications_ActiveChat_Message_TriangleOnAvatar);
        photoSection = (UserPhotoSection) findViewById(ViewIds.chat_message_photo_image_view);
        photoSection.setClickable(true);

        photoSection.setProgressImageResource(DrawableResources.Chat_Avatar_Progress);
        photoSection.clearProgressText();
        // The same padding is applied on all four sides of the progress view.
        final int progressPadding = getResources().getDimensionPixelSize(DimenResIds.Communications_UserPhoto_Padding);
        photoSection.getProgressView().setPadding(progressPadding, progressPadding, progressPadding, progressPadding);

    }

    private int getLayoutResId()
    {
        return squareAvatar ? LayoutResources.section_message_user_avatar : LayoutResources.section_message_round_user_avatar;
    }

    public void setResIds(List<Integer> resIds)
    {
        this.resIds = resIds;
    }

    public List<Integer> getResIds()
    {
        return resIds;
    }

    /**
     * Shows the drawable id stored at index in resIds. setResIds must be called first, and index
     * must fall within that list.
     */
    public void setImageResourceAt(int index)
    {
        ImageView triangle = this.triangle;

        triangle.setImageResource(resIds.get(index));
    }

    @Override
    public void onProfileLoaded(Profile profile)
    {
        this.profile = profile;

        updateTriangleLayout();
        photoSection.bindProfile(profile);
        photoSection.setTag(profile);
    }

    /**
     * Does nothing unless the resource flag enables a separate triangle. The defaults are a
     * vertically centered triangle and a START-aligned photo. For the user's own messages, the
     * self triangle goes to top-start when triangleOnAvatar is set; otherwise it gets a right
     * margin and the photo moves to END. For other senders' messages, the triangle goes to
     * top-end, or it gets a left margin while the photo stays at START.
     */
    private void updateTriangleLayout()
    {
        final boolean userIsMe = userManager.isCurrentUser(profile);

        if (hasSeparateTriangle && triangle != null)
        {
            final ImageView triangle = this.triangle;
            // Gravity and margins are written directly into the existing params objects of the
            // triangle and the photo section.
            final LayoutParams triangleLayoutParams = (FrameLayout.LayoutParams) triangle.getLayoutParams();
            final LayoutParams photoSectionLayoutParams = (FrameLayout.LayoutParams) photoSection.getLayoutParams();

            int triangleGravity = Gravity.CENTER_VERTICAL;
            int photoGravity = Gravity.START;

            if (userIsMe)
            {
                triangle.setImageResource(DrawableResources.ic_chat_photo_cover_triangle_self);

                if (triangleOnAvatar)
                {
                    triangleGravity = Gravity.TOP | Gravity.START;
                }
                else
                {
                    triangleLayoutParams.rightMargin = triangleMargin;
                    photoGravity = Gravity.END;
                }
            }
            else
            {
                triangle.setImageResource(DrawableResources.ic_chat_photo_cover_triangle);

                if (triangleOnAvatar)
                {
                    triangleGravity = Gravity.TOP | Gravity.END;
                }
                else
                {
                    triangleLayoutParams.leftMargin = triangleMargin;
                }
            }

            triangleLayoutParams.gravity = triangleGravity;
            photoSectionLayoutParams.gravity = photoGravity;

            triangle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true starts at ACTION_DOWN, so the whole gesture goes to this view's
        // onTouchEvent and the photo section never sees it.
        return clickListener != null;
    }

    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // Kept so onInterceptTouchEvent knows whether to intercept; passing null turns
        // interception off again.
        clickListener = l;
        super.setOnClickListener(l);
    }

    public ImageView getTriangle()
    {
        return triangle;
    }

    public Profile getProfile()
    {
        return profile;
    }
}
