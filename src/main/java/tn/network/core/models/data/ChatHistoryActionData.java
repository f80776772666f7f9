/*
 * Holds one page of chat history: the messages and the offset the server reports for this page.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ChatHistoryActionData {

    /**
     * The offset is set only by parsing; there is no setter.
     */
    @Expose
    private int offset;
    @Expose
    private List<MailMessagePhoenix> messages;

    public List<MailMessagePhoenix> getMessages() {
        return messages;
    }

    /**
     * Lets a caller swap the message list, for example after filtering, without touching the
     * offset.
     */
    public void setMessages(List<MailMessagePhoenix> messages) {
        this.messages = messages;
    }

    public int getOffset() {
        return offset;
    }

}
