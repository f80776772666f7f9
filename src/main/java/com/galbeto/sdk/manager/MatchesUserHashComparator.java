/*
 * Orders matches users by the hash code of their id, with larger hashes first.
 */
package com.galbeto.sdk.manager;

import java.util.Comparator;

import tn.network.core.models.data.MatchesUser;

class MatchesUserHashComparator implements Comparator<MatchesUser> {
    final MatchesManager matchesManager;

    MatchesUserHashComparator(final MatchesManager matchesManager) {
        this.matchesManager = matchesManager;
    }

    @Override
    public int compare(MatchesUser lhs, MatchesUser rhs) {
        // A null on either side leaves 0, so a null compares equal to anything, and distinct ids
        // with equal hashes also give 0; hashes 5 and 3 give -1.
        int result = 0;
        if (lhs != null && rhs != null) {
            if (lhs.getId().hashCode() > rhs.getId().hashCode()) {
                result = -1;
            } else if (lhs.getId().hashCode() < rhs.getId().hashCode()) {
                result = 1;
            }
        }
        return result;
    }
}
