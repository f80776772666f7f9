/*
 * Raw Comparator ordering Visitor items by getTime(), largest first, so a sorted list starts with
 * the latest visit. A null argument throws NullPointerException.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.Visitor;

import java.util.Comparator;

class VisitorComparator implements Comparator {
    final VisitorsManager visitorsManager;

    VisitorComparator(VisitorsManager visitorsmanager) {
        super();
        visitorsManager = visitorsmanager;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareVisitors((Visitor) obj, (Visitor) obj1);
    }

    /**
     * i starts at -1 and keeps that value when the first time is greater. For example, 300 against
     * 100 gives -1, 100 against 300 gives 1, and equal times give 0.
     */
    public int compareVisitors(Visitor visitor, Visitor visitor1) {
        int i = -1;
        if (visitor != null && visitor1 != null) {
            if (visitor.getTime() <= visitor1.getTime()) {
                if (visitor.getTime() < visitor1.getTime()) {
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
