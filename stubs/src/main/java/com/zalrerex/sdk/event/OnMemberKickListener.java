// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

/**
 * The user was kicked out of the live.
 */
public interface OnMemberKickListener {
    void onMemberKick();
}
