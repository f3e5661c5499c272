/*
 * Completes the leave-stage request. On success it sets the apply status to 0 and lets the
 * operator's listener produce the updated entity into the shared currentEntity. It then forwards
 * that entity; failures pass straight through.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;

final class DownCallback implements Callback {
    private RtcOperator operator;
    private Callback callback;

    DownCallback(RtcOperator operator, Callback callback) {
        this.operator = operator;
        this.callback = callback;
    }

    @Override
    public final void failed(String e) {
        if (callback != null) {
            callback.failed(e);
        }
    }

    @Override
    public final void success(Object data) {
        //下讲台
        RtcInfoRepository.getInstance().setUserApplyStatus(0);
        // The status reset above runs even without a caller callback, so RtcOperator's stage
        // guards see the user as off stage either way.
        if (operator.listener != null) operator.currentEntity = operator.listener.onDown();

        if (callback != null) {
            callback.success(operator.currentEntity);
        }

    }
}
