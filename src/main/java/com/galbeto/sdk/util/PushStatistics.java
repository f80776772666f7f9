package com.galbeto.sdk.util;

/**
 * Counts push messages and the outcome of the push-related server calls during the app's run.
 */
public class PushStatistics {

    private static final String TAG = "PushStatistics";

    private static PushStatistics instance;

    private int messagesReceived;
    private int registrationsSucceeded;
    private int registrationsFailed;
    private int clicksTracked;
    private int clicksFailed;
    private int deliveriesTracked;
    private int deliveriesFailed;

    public static synchronized PushStatistics getInstance() {
        if (instance == null) {
            instance = new PushStatistics();
        }
        return instance;
    }

    public synchronized void onMessageReceived() {
        messagesReceived++;
        Logger.log(TAG, "message received, total=" + messagesReceived);
    }

    public synchronized void onRegisterResult(boolean success) {
        if (success) {
            registrationsSucceeded++;
        } else {
            registrationsFailed++;
        }
        Logger.log(TAG, "push register success=" + success);
    }

    public synchronized void onClickTracked(boolean success) {
        if (success) {
            clicksTracked++;
        } else {
            clicksFailed++;
        }
        Logger.log(TAG, "push click tracked success=" + success);
    }

    public synchronized void onDeliveryTracked(boolean success) {
        if (success) {
            deliveriesTracked++;
        } else {
            deliveriesFailed++;
        }
        Logger.log(TAG, "push delivery tracked success=" + success);
    }

    @Override
    public synchronized String toString() {
        return "PushStatistics: [received=" + messagesReceived
                + ", registered=" + registrationsSucceeded + "/" + (registrationsSucceeded + registrationsFailed)
                + ", clicks=" + clicksTracked + "/" + (clicksTracked + clicksFailed)
                + ", deliveries=" + deliveriesTracked + "/" + (deliveriesTracked + deliveriesFailed) + "]";
    }
}
