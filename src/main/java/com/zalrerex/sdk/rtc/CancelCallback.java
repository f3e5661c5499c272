/*
 * Wraps a caller's callback for the cancel request. Failures pass straight through. On success it
 * sets the user apply status in RtcInfoRepository back to 0, then forwards the server message
 * string.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;

final class CancelCallback implements Callback {
    private RtcOperator operator;
    private Callback callback;

    CancelCallback(RtcOperator operator, Callback callback) {
        this.operator = operator;
        this.callback = callback;
    }

    @Override
    public final void failed(String t) {
        if (callback != null) {
            callback.failed(t);
        }
    }

    @Override
    public final void success(Object data) {
        String res = (String) data;

        if (callback != null) {
            RtcInfoRepository.getInstance().setUserApplyStatus(0);
            callback.success(res);
        }
    }

}
