// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.rtc.entity.AwardEntity;

/**
 * Hands the live socket's award events on. Without the live server no event arrives.
 */
public class AwardDispatcher {
    private OnInnerAwardListener awardListener;

    public void setAwardListener(OnInnerAwardListener awardListener) {
        this.awardListener = awardListener;
    }

    public interface OnInnerAwardListener {
        void onAwardChange(AwardEntity awardEntity);
    }
}
