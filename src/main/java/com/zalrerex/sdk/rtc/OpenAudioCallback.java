/*
 * Completes an open-audio media request. On success it asks the operator's listener for the
 * updated user entity, stores it in the operator's shared currentEntity and forwards it. With no
 * listener, the previously stored entity is forwarded.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;

final class OpenAudioCallback implements Callback {
    private RtcOperator operator;
    private Callback callback;

    OpenAudioCallback(RtcOperator operator, Callback callback) {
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
        if (operator.listener != null) {
            operator.currentEntity = operator.listener.onSwitchAudio(true);
        }
        if (callback != null) {
            callback.success(operator.currentEntity);
        }

    }
}
