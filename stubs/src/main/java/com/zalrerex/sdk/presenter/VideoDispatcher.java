// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.presenter;

/**
 * Receives the live's video commands.
 */
public interface VideoDispatcher {
}
