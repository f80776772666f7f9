/*
 * Raw Comparator ordering WhoLikedMeUser items newest first, by the inner getTime() value of each
 * user's getTime() object.
 */
package com.galbeto.sdk.manager;

import java.util.Comparator;

import tn.network.core.models.data.WhoLikedMeUser;

class WhoLikedMeComparator implements Comparator {
    final WhoLikedMeManager whoLikedMeManager;

    WhoLikedMeComparator(WhoLikedMeManager whoLikedMeManager1) {
        super();
        whoLikedMeManager = whoLikedMeManager1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareWhoLikedMeUsers((WhoLikedMeUser) obj, (WhoLikedMeUser) obj1);
    }

    /**
     * A null argument does not throw here: i stays 0, so a null compares equal to anything. Values
     * 500 and 200 give -1, which puts 500 first.
     */
    public int compareWhoLikedMeUsers(WhoLikedMeUser whoLikedMeUser, WhoLikedMeUser whoLikedMeUser1) {
        int i = 0;
        if (whoLikedMeUser != null && whoLikedMeUser1 != null) {
            if (whoLikedMeUser.getTime().getTime() > whoLikedMeUser1.getTime().getTime()) {
                i = -1;
            } else if (whoLikedMeUser.getTime().getTime() < whoLikedMeUser1.getTime().getTime()) {
                i = 1;
            }
        }
        return i;
    }
}
