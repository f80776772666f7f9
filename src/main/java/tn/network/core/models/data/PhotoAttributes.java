package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class PhotoAttributes {

    @Expose
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
