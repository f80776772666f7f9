/*
 * Requests a page of chat history, either for one conversation with a given user or as an incoming
 * or outgoing list. The history type picks the URL path, and the offset and the optional user id
 * become parameters. A sync flag is stored on the action for callers to read back; it is never
 * sent.
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import java.util.Map;

import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class ChatHistoryAction extends ServerAction<ServerResponse<ChatHistoryActionData>> {

    /**
     * Which chat history list to request
     */
    public enum HistoryType {
        UNDEFINED("undefined"),
        INCOMING("incoming"),
        OUTGOING("outgoing");

        private final String key;

        HistoryType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Stays UNDEFINED when the user-id constructor is used, which leads getUrl to the base chat
     * path.
     */
    private HistoryType historyType = HistoryType.UNDEFINED;
    /**
     * Null when the history-type constructor is used, so no userId parameter is sent.
     */
    private String userId;
    private int offset;
    private final String baseUrl = "/mobApp/chat";

    private boolean isSyncRequest;

    public ChatHistoryAction(String userId, int offset) {
        this.userId = userId;
        this.offset = offset;
    }

    public ChatHistoryAction(HistoryType historyType, int offset) {
        this.historyType = historyType;
        this.offset = offset;
    }

    @Override
    public String getUrl() {
        String url;
        // Example: INCOMING yields /mobApp/chat/incoming, and UNDEFINED falls through to
        // /mobApp/chat.
        switch (historyType) {
            case INCOMING:
                url = baseUrl + "/incoming";
                break;
            case OUTGOING:
                url = baseUrl + "/outgoing";
                break;
            default:
                url = baseUrl;
                break;
        }
        return url;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // The offset is always sent, even when it is 0.
        params.put("offset", new SingleParamValue<Integer>(offset));
        // A null or empty id is skipped.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", new SingleParamValue<String>(userId));
        }
    }

    public String getUserId() {
        return userId;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isSyncRequest() {
        return isSyncRequest;
    }

    public void setSyncRequest(boolean syncRequest) {
        isSyncRequest = syncRequest;
    }
}
