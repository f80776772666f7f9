package tn.network.core.models.data.funnel;

import com.google.gson.annotations.Expose;

public class UserAttributes {
    @Expose
    private String screenname;

    public String getScreenname() {
        return screenname;
    }

    public void setScreenname(String screenname) {
        this.screenname = screenname;
    }
}
