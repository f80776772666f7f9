package com.galbeto.sdk.ui.fragment.payment;

public enum AltPaymentFragment$PayStep {
    MEMBERSHIP, FEATURES, FEATURES_AFTER_MEMBERSHIP, PAYMENT, SUCCESS, FAILED, UNKNOWN
}
