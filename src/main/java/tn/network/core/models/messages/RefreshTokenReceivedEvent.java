/*
 * Event object that carries a refresh token given at construction; no setter exists to change it
 * afterwards.
 */
package tn.network.core.models.messages;

public class RefreshTokenReceivedEvent {

    private String refreshToken;

    public RefreshTokenReceivedEvent(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
