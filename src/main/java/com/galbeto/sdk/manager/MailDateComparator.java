/*
 * Orders mail messages newest first by their getTime value.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.MailMessage;

import java.util.Comparator;

class MailDateComparator implements Comparator<MailMessage> {
    final MailManager mailManager;

    MailDateComparator(final MailManager mailManager) {
        this.mailManager = mailManager;
    }

    @Override
    public int compare(MailMessage lhs, MailMessage rhs) {
        if (lhs == null || rhs == null) {
            throw new NullPointerException("Could not compare objects to null");
        }
        // The order is descending: times 200 and 100 give -1, so the message at 200 sorts first,
        // and equal times give 0.
        return lhs.getTime() > rhs.getTime()? -1
                : (lhs.getTime() < rhs.getTime()? 1: 0);
    }
}
