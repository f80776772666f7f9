/*
 * Contract for a chat screen presenter, covering start and stop, sending and selecting messages,
 * joining the room and loading its history, saving state, banner scheduling and access to the
 * message lists. ServiceFactory.createChatPresenter hands out a ChatPresenter through this type.
 */
package com.galbeto.sdk.privatechat;

import android.os.Bundle;

import com.galbeto.sdk.ui.communications.CommunicationsMessage;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public interface ChatView {

    public void onStart();

    public void onStop();

    public void onMessageSelected(CommunicationsMessage message);

    public void sendMessage(String text);

    public void rejoinRoom();

    public void requestRoomHistory();

    public void openProfile(Profile profile);

    public void saveState(Bundle outState);

    public void restoreState(Bundle savedInstanceState);

    public void cancelBanner();

    public void hideProgress();

    public boolean isHistoryLoaded();

    public String getChatId();

    public void scheduleBanner();

    public List<CommunicationsMessage> getMessages();

    public List<CommunicationsMessage> getIncomingMessages();
}
