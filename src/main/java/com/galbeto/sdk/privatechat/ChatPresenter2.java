package com.galbeto.sdk.privatechat;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;

import java.util.List;

/**
 * Presenter of a private (mail) chat with one user.
 */
public interface ChatPresenter2 {

    void start();

    void register();

    void unregister();

    void onResume();

    void onPause();

    void restoreState(Bundle savedState);

    void saveState(Bundle outState);

    void showReadStatus();

    void loadHistory();

    void requestChatHistory();

    void scrollToBottom();

    List<CommunicationsMessage> getMessages();

    void sendText(String message);

    void sendSticker(String stickerCode);

    void removeMessage(CommunicationsMessage message);

    void onMessageSelected(CommunicationsMessage message);

    void onImageClicked(ImageMailMessage message);

    void onVideoClicked(VideoMailMessage message);

    void onGetPhotoClicked();

    void onGetVideoClicked();

    void onSendPhotoClicked();

    void onSendVideoClicked();

    void onViewSentPhotosClicked();

    void onPayBannerOk();

    void openProfile();

    void prepareMenu(Menu menu);

    boolean onMenuItemSelected(MenuItem item);
}
