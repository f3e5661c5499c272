// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

/**
 * The user was forced out (signed in elsewhere).
 */
public interface OnMemberForceoutListener {
    void OnMemberForceout();
}
