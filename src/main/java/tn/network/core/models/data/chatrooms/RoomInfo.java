package tn.network.core.models.data.chatrooms;

import com.google.gson.annotations.Expose;

public class RoomInfo {

    @Expose
    private String rid;

    @Expose
    private String title;

    @Expose
    private int count;

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
