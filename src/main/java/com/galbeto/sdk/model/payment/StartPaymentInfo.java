/*
 * Bundles a payment variant with an optional user id so both travel together in a parcel. The
 * variant is written as a nested Parcelable and the user id as a string, and the parcel
 * constructor reads them back in that same order.
 */
package com.galbeto.sdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import tn.network.core.models.data.payment.PaymentVariantData;

public class StartPaymentInfo implements Parcelable {
    private PaymentVariantData paymentVariant;
    @Nullable
    private String userId;

    /**
     * Either argument may be null: userId is marked nullable and the variant is not checked.
     */
    public StartPaymentInfo(PaymentVariantData paymentVariant, String userId) {
        this.userId = userId;
        this.paymentVariant = paymentVariant;
    }

    public PaymentVariantData getPaymentVariant() {
        return paymentVariant;
    }

    public String getUserId() {
        return userId;
    }

    public void setPaymentVariant(PaymentVariantData paymentVariant) {
        this.paymentVariant = paymentVariant;
    }

    @Override
    public String toString() {
        return "StartPaymentInfo{" +
                "paymentVariant=" + paymentVariant +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentVariant, flags);
        dest.writeString(userId);
    }

    protected StartPaymentInfo(Parcel in) {
        // The variant's own class loader is needed to rebuild it, and a null written by
        // writeParcelable comes back as null.
        paymentVariant = in.readParcelable(PaymentVariantData.class.getClassLoader());
        userId = in.readString();
    }

    public static final Parcelable.Creator<StartPaymentInfo> CREATOR = new Parcelable.Creator<StartPaymentInfo>() {
        @Override
        public StartPaymentInfo createFromParcel(Parcel source) {
            return new StartPaymentInfo(source);
        }

        @Override
        public StartPaymentInfo[] newArray(int size) {
            return new StartPaymentInfo[size];
        }
    };
}
