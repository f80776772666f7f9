/*
 * Sends an in-app purchase to the server as a secure POST to "/pay/mobile", with the type
 * "google". The purchase data and its signature are fixed at construction and sent as "data" and
 * "signature". Both strings stay on the instance, so the getters can read them back after the
 * request completes.
 */
package tn.phoenix.api.actions.inappbilling;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.ServerAction.RequestType;

public class SendPurchaseOrderAction extends ServerAction<ServerResponse> {

    private String purchaseData;

    private String signatureData;

    public SendPurchaseOrderAction(String purchaseData, String signatureData) {
        this.purchaseData = purchaseData;
        this.signatureData = signatureData;
    }

    @Override
    public String getUrl() {
        return "/pay/mobile";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> paramsMap, ServerSession session) {
        // The base class adds its parameters first. The three puts below run afterwards, so they
        // replace any base entry that uses the same key.
        super.onRequestCreate(paramsMap, session);
        paramsMap.put("type", new SingleParamValue<>("google"));
        paramsMap.put("data", new SingleParamValue<>(purchaseData));
        paramsMap.put("signature", new SingleParamValue<>(signatureData));
    }

    /**
     * Returning true has the base class treat this payment request as secure.
     */
    @Override
    public boolean isSecure() {
        return true;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignatureData() {
        return signatureData;
    }

}
