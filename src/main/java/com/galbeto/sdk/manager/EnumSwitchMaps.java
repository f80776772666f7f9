/*
 * Builds three lookup tables that turn an enum constant's ordinal into a fixed case number, one
 * table each for PaymentZone, MailType and PaymentWay. Each table is sized to its enum's values()
 * length, so every ordinal is a valid index, and a constant that is not listed keeps the default
 * 0. All three tables are filled once, in the static initializer, when the class is first loaded.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.PaymentWay;

class EnumSwitchMaps {
    /**
     * Only this table is sized at its declaration. The other two are created inside the static
     * block, each just before its first entry is written, and that order of statements must be
     * kept.
     */
    static final int[] $SwitchMap$com$dating$sdk$model$payment$PaymentZone = new int[PaymentZone.values().length];
    static final int[] $SwitchMap$tn$network$core$models$data$chatrooms$MailType;
    static final int[] $SwitchMap$tn$network$core$models$data$payment$PaymentWay;

    static
    {
        // Each entry sits in its own try block. If a listed constant is missing from the enum
        // class loaded at runtime, the NoSuchFieldError skips only that entry and leaves its slot
        // at 0, instead of failing class loading.
        try {
            // Case numbers run from 1 to 11 in listing order, not in ordinal order; for example,
            // LIKE_OR_NOT maps to 2 whatever its ordinal is.
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.LOOKING_FOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.LIKE_OR_NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.WHO_LIKED_ME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.SEARCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.SEND_PHOTOS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.SEND_VIDEOS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.VIEW_SENT_PHOTOS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.VIEW_SENT_VIDEOS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.SIDE_MENU.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.PROFILE_VIDEO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$dating$sdk$model$payment$PaymentZone[PaymentZone.POPUP_FEATURES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // MailType numbers start again at 1. A MailType constant outside these seven reads as 0, a
        // value that no case number uses.
        $SwitchMap$tn$network$core$models$data$chatrooms$MailType = new int[MailType.values().length];
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.CHAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.FLIRTCAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.AUTOREPLY_WINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.AUTOREPLY_FRIENDSHIP_REQUEST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.AUTOREPLY_MAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.AUTOREPLY_PROFILE_VIEW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$chatrooms$MailType[MailType.AUTOREPLY_FLIRTCAST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // PaymentWay gets two entries: GOOGLE reads as 1, MOB_SITE as 2 and every other constant
        // as 0.
        $SwitchMap$tn$network$core$models$data$payment$PaymentWay = new int[PaymentWay.values().length];
        try {
            $SwitchMap$tn$network$core$models$data$payment$PaymentWay[PaymentWay.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$tn$network$core$models$data$payment$PaymentWay[PaymentWay.MOB_SITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
