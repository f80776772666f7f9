/*
 * Feeds a RecyclerView from a list of CommunicationsMessage items. Each position is mapped to a
 * MessageItemType whose ordinal becomes the view type, and onCreateViewHolder turns that ordinal
 * back into the enum to build a ChatMessageView through the application's view factory. Binding
 * passes each message to its view, may ask for another page when the first row is bound, reports
 * the message to an optional bind listener and animates a newly added last row. Listeners and the
 * showSender flag are read when a view is created, so they need to be set before rows first lay
 * out.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.R;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.widget.communication.ChatMessageView;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ActiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected DatingApplication application;
    protected final UserManager userManager;
    /**
     * After setMessages this holds the caller's list itself, so later changes to that list are
     * what the adapter reads.
     */
    protected List<CommunicationsMessage> messages = new ArrayList<>();

    private final int viewTypeBase = 0;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener actionClickListener;

    private RefreshListener pagingListener;
    private CommunicationsMessageListener bindListener;
    /**
     * Highest position that has played the entry animation; -1 means none yet, and it only ever
     * grows, so each row index animates at most once.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateNewMessages = true;
    private boolean showSender;


    public ActiveChatAdapter(Context context) {
        application = (DatingApplication) context.getApplicationContext();
        userManager = application.getUserManager();
    }

    public CommunicationsMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it shifts whenever messages are inserted above a row.
        return position;
    }

    /**
     * Final so every subclass goes through getItemType; the ordinal returned here is decoded again
     * in onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        MessageItemType type = getItemType(position);
        return type.ordinal();
    }

    /**
     * Messages whose profile is the signed-in user get the self layout; a null profile falls back
     * to DEFAULT.
     */
    protected MessageItemType getItemType(int position) {
        Profile profile = getMessage(position).getProfile();
        return (profile != null && userManager.isCurrentUser(profile))
                ? MessageItemType.DEFAULT_SELF : MessageItemType.DEFAULT;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setActionClickListener(View.OnClickListener listener) {
        this.actionClickListener = listener;
    }

    protected boolean isShowSender() {
        return showSender;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for the new rows to appear.
     */
    public void setMessages(List<CommunicationsMessage> messages) {
        this.messages = messages;
    }

    public void setPagingListener(RefreshListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void setBindListener(CommunicationsMessageListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setShowSender(boolean showSender) {
        this.showSender = showSender;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType, e.g. view type 1 decodes to DEFAULT_SELF.
        MessageItemType type = MessageItemType.values()[viewType];
        return createViewHolder(parent, type);
    }

    /**
     * Listeners and the html flag are copied into the view here, at creation, so later setter
     * calls only reach views created afterwards.
     */
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, MessageItemType type) {
        ChatMessageView view = createItemView(type);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setItemClickListener(itemClickListener);
        view.setAvatarClickListener(actionClickListener);
        view.setHtmlEnabled(isShowSender());
        return new ChatMessageViewHolder(this, view);
    }

    protected ChatMessageView createItemView(MessageItemType type) {
        boolean myMessage = type == MessageItemType.DEFAULT_SELF;
        ChatMessageView view = application.getViewFactory().createMessageView(myMessage);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageView itemView = (ChatMessageView) holder.itemView;
        CommunicationsMessage message = getMessage(position);
        itemView.bind(message);
        // Binding the first row is the cue to request another page; subclasses can gate that in
        // requestPaging.
        if(position == 0 && pagingListener != null) {
            requestPaging();
        }
        if(bindListener != null) {
            bindListener.onMessageReceived(message);
        }
        // Animates only the last row, never row 0, and only when its index is past
        // lastAnimatedPosition: with 5 messages and the marker at 3, binding row 4 animates and
        // moves the marker to 4, so rebinding row 4 on scroll does not replay it.
        if(animateNewMessages && position > 0 && position == messages.size() - 1 && lastAnimatedPosition < position) {
            lastAnimatedPosition = position;
            Animation animation = AnimationUtils.loadAnimation(application, R.anim.show_chat_message);
            holder.itemView.startAnimation(animation);
        }
    }

    /**
     * Assumes pagingListener is non-null, which onBindViewHolder checks before calling.
     */
    protected void requestPaging() {
        pagingListener.onRefresh();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears leftover animation state so a recycled view does not come back half faded or
        // shifted sideways.
        resetItemView(holder);
    }

    private void resetItemView(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1f);
        holder.itemView.setTranslationX(0);
        holder.itemView.clearAnimation();
    }

    public void setAnimateNewMessages(boolean animate) {
        this.animateNewMessages = animate;
    }
}
