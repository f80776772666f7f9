/*
 * Implemented by cards whose controls can be faded to a given alpha.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

public interface Fadeable {
    public void fadeTo(float alpha);
}
