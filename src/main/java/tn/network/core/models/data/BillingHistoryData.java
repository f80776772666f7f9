/*
 * Models the billing history response: past payments, the current payment status, subscriptions
 * and whether to show a cancel-help button. The nested classes map the sub-objects of that JSON,
 * so each item, status and subscription is parsed into its own type. They are inner classes, not
 * static ones, so each instance belongs to a BillingHistoryData.
 */
package tn.network.core.models.data;

import android.text.Html;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillingHistoryData {

    @Expose
    private List<PaymentHistoryItem> paymentsHistory;
    @Expose
    private PaymentHistoryStatus paymentStatus;
    @Expose
    private List<PaymentSubscriptionsInfo> subscriptions;
    /**
     * The server key "NeedCancelHelpBtn" is PascalCase, so SerializedName maps it onto this field.
     */
    @Expose
    @SerializedName("NeedCancelHelpBtn")
    private boolean needShowCancelButton;


    /**
     * The getter name is singular, but the field and JSON key are "paymentsHistory".
     */
    public List<PaymentHistoryItem> getPaymentHistory() {
        return paymentsHistory;
    }

    public PaymentHistoryStatus getPaymentStatus() {
        return paymentStatus;
    }

    public List<PaymentSubscriptionsInfo> getSubscriptions() {
        return subscriptions;
    }

    public boolean isNeedShowCancelButton() {
        return needShowCancelButton;
    }

    public class PaymentHistoryItem {

        @Expose
        private String status;
        @Expose
        private String amount;
        @Expose
        private String processed;
        @Expose
        @SerializedName("add_date")
        private String addDate;
        /**
         * The JSON key "paid" holds the payment description text, not a flag.
         */
        @Expose
        @SerializedName("paid")
        private String paymentDesc;

        public String getPaymentDesc() {
            return paymentDesc;
        }

        /**
         * The amount may contain HTML entities; Html.fromHtml decodes them on each call, so "5
         * &amp; 10" becomes "5 & 10". The raw field is never returned.
         */
        public String getAmount() {
            return Html.fromHtml(this.amount).toString();
        }

        public String getStatus() {
            return status;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getProcessed() {
            return processed;
        }

    }

    public class PaymentHistoryStatus {

        @Expose
        private String type;

        public String getType() {
            return type;
        }
    }

    public class PaymentSubscriptionsInfo {

        @Expose
        @SerializedName("repeat_at")
        private String repeatAt;
        @Expose
        private boolean active;
        @Expose
        private String product;
        /**
         * The key "order_to_repeat" is exposed as the order id of the subscription.
         */
        @Expose
        @SerializedName("order_to_repeat")
        private String orderId;

        public String getRepeatAt() {
            return repeatAt;
        }

        public boolean isActive() {
            return active;
        }

        public String getProduct() {
            return product;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
