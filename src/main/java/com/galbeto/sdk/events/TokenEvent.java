/*
 * Carries a token string, set once and read through getToken.
 */
package com.galbeto.sdk.events;

public class TokenEvent {
    private String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
