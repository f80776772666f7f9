/*
 * Ordinals serve as RecyclerView view types in ActiveChatAdapter.
 */
package com.galbeto.sdk.ui.communications;

public enum MessageItemType {
    DEFAULT,
    DEFAULT_SELF,
    IMAGE,
    IMAGE_SELF,
    VIDEO,
    VIDEO_SELF,
    SECTION_HEADER,
    STICKER,
    STICKER_SELF,
    ADMIN
}
