package com.galbeto.sdk.util.linkMovementMethods;

/**
 * For texts whose links carry a key instead of an address: a click hands the key to {@link #onLinkClicked(String)}.
 */
public abstract class KeyLinkMovementMethod extends LinkClickMovementMethod {

    protected abstract void onLinkClicked(String key);

    @Override
    protected final void onLinkClick(String url) {
        onLinkClicked(url);
    }
}
