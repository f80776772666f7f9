package com.galbeto.sdk.model;

public class MessengerRestrictionDBItem {

    private String userId;
    private String currentUserId;
    private ChatReadRestriction lastRestrictionState = ChatReadRestriction.FREE;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public ChatReadRestriction getLastRestrictionState() {
        return lastRestrictionState;
    }

    public void setLastRestrictionState(ChatReadRestriction lastRestrictionState) {
        this.lastRestrictionState = lastRestrictionState;
    }
}
