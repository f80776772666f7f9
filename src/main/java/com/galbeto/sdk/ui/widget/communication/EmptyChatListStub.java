/*
 * Placeholder shown when a chat list is empty. Each constructor inflates the layout from
 * getLayoutResId into this view and finds the empty-text view. bindProfile does nothing here.
 * setAlpha is overridden to fade only that text, so the container's own alpha stays unchanged.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.profile.Profile;

public class EmptyChatListStub extends LinearLayout
{
    protected DatingApplication app;

    private TextView emptyText;
    
    public EmptyChatListStub(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews();
    }

    public EmptyChatListStub(Context context)
    {
        super(context);

        initViews();
    }

    public EmptyChatListStub(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initViews();
    }
    
    /**
     * A subclass layout must contain ViewIds.empty_text, because setAlpha uses that view without a
     * null check.
     */
    protected int getLayoutResId()
    {
        return LayoutResources.communication_empty_chat_list_stub;
    }
    
    protected void initViews()
    {
        inflate(getContext(), getLayoutResId(), this);

        app = (DatingApplication) getContext().getApplicationContext();
        
        emptyText = (TextView) findViewById(ViewIds.empty_text);
    }

    public void bindProfile(Profile profile)
    {
    }

    @Override
    public void setAlpha(float alpha)
    {
        // The super call is skipped, so getAlpha on this view does not reflect the value passed
        // in.
        emptyText.setAlpha(alpha);
    }
}
