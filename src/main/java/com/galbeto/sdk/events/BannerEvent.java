/*
 * Holds no fields, so only the class itself carries any meaning.
 */
package com.galbeto.sdk.events;

public class BannerEvent {
    public BannerEvent() {                        /*NOP*/
    }
}
