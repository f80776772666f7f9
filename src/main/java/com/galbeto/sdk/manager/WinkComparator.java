/*
 * Raw Comparator that sorts Wink items by getTime() with the largest time first; an argument that
 * is not a Wink fails the cast in compare.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.Wink;

import java.util.Comparator;

class WinkComparator implements Comparator {
    final WinkManager winkManager;

    WinkComparator(WinkManager winkmanager) {
        super();
        winkManager = winkmanager;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareWinks((Wink) obj, (Wink) obj1);
    }

    /**
     * A null on either side throws NullPointerException. Otherwise 90 against 40 keeps the initial
     * -1, 40 against 90 gives 1, and equal times give 0.
     */
    public int compareWinks(Wink wink, Wink wink1) {
        int i = -1;
        if (wink != null && wink1 != null) {
            if (wink.getTime() <= wink1.getTime()) {
                if (wink.getTime() < wink1.getTime()) {
                    i = 1;
                } else {
                    i = 0;
                }
            }
        } else {
            throw new NullPointerException("Could not compare objects to null");
        }
        return i;
    }
}
