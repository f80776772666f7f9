/*
 * Holds the isNewMatch flag, exposed as isLikeMatched and false when the key is missing.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class UserLikedData {

    @Expose
    private boolean isNewMatch;

    public boolean isLikeMatched(){
        return isNewMatch;
    }
}
