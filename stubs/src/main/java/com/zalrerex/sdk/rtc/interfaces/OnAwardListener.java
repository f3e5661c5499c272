// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.AwardEntity;

/**
 * Host listener for awards.
 */
public interface OnAwardListener {
    void onAward(AwardEntity awardEntity);
}
