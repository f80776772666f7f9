/*
 * Declares one conversion from a list position to a profile position, left to implementers.
 */
package com.galbeto.sdk.ui.adapter.rv;

public interface PositionMapper {

    int getProfilePosition(int position);
}
