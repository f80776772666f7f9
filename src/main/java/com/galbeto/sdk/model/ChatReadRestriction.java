/*
 * Levels of dialog read restriction that can be rebuilt from a stored ordinal.
 */
package com.galbeto.sdk.model;

/**
 *
 * Dialogs reading restriction
 */
public enum ChatReadRestriction {
    FREE,
    SIMPLE,
    PHOTO,
    VIDEO;

    /**
     * Cached once because values() returns a new array on each call; an ordinal outside 0 to 3
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final ChatReadRestriction[] values = values();
    public static ChatReadRestriction fromOrdinal(int ordinal){
        return values[ordinal];
    }
}
