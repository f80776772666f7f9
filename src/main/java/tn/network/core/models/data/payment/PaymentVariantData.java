/*
 * Describes one payment option as a list of action strings, an optional via string and a
 * PaymentWay, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, actions, then via, then the enum
 * ordinal, or each read lands on the wrong value.
 */
package tn.network.core.models.data.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class PaymentVariantData implements Parcelable {
	private List<String> actions;
	private String via;
	private PaymentWay paymentWay;

	/**
	 * Collections.singletonList is immutable, so callers of getActions cannot add to it;
	 * setActions replaces the list instead.
	 */
	public PaymentVariantData(String action, PaymentWay paymentWay) {
		this.actions = Collections.singletonList(action);
		this.paymentWay = paymentWay;
	}

	/**
	 * Starts with an empty list, so hasActions is false and getFirstAction returns null;
	 * paymentWay stays null.
	 */
	public PaymentVariantData() {
		this.actions = Collections.emptyList();
	}

	public void setPaymentWay(PaymentWay paymentWay) {
		this.paymentWay = paymentWay;
	}

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public PaymentWay getPaymentWay() {
		return paymentWay;
	}

	public boolean hasActions() {
		return actions != null && !actions.isEmpty();
	}

	/**
	 * Needs actions to be non-null: after setActions(null) this throws, while hasActions returns
	 * false.
	 */
	public String getFirstAction() {
		return actions.isEmpty() ? null : actions.get(0);
	}

	public List<String> getActions() {
		return actions;
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getVia() {
		return via;
	}

	@Override
	public String toString() {
		return "PaymentVariantData{" +
				"actions=" + actions +
				", via='" + via + '\'' +
				", paymentWay=" + paymentWay +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.actions);
		dest.writeString(this.via);
		// Null is written as -1 and a constant as its ordinal, e.g. GOOGLE as 1, so reading back
		// depends on PaymentWay keeping its constant order.
		dest.writeInt(this.paymentWay == null ? -1 : this.paymentWay.ordinal());
	}

	protected PaymentVariantData(Parcel in) {
		// createStringArrayList returns null when a null list was written, so actions can be null
		// after unparceling.
		this.actions = in.createStringArrayList();
		this.via = in.readString();
		int tmpPaymentWay = in.readInt();
		this.paymentWay = tmpPaymentWay == -1 ? null : PaymentWay.values()[tmpPaymentWay];
	}

	public static final Parcelable.Creator<PaymentVariantData> CREATOR = new Parcelable.Creator<PaymentVariantData>() {
		@Override
		public PaymentVariantData createFromParcel(Parcel source) {
			return new PaymentVariantData(source);
		}

		@Override
		public PaymentVariantData[] newArray(int size) {
			return new PaymentVariantData[size];
		}
	};
}
