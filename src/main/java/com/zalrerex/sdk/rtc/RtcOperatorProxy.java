/*
 * Exposes the RTC operator's apply, cancel, audio, video, down and swap actions through the
 * IRtcOperator and MultiMediable interfaces. Every call is forwarded unchanged to the wrapped
 * RtcOperator. With a null operator, each call returns at once and the callback is never invoked.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.IRtcOperator;
import com.zalrerex.sdk.rtc.interfaces.MultiMediable;

public class RtcOperatorProxy implements IRtcOperator<String>, MultiMediable<RtcUserEntity> {
    private RtcOperator operatorController;

    public RtcOperatorProxy(RtcOperator operator) {
        operatorController = operator;
    }

    /**
     * Callers may pass a null callback, as the manager's auto-apply does, and it is handed to the
     * operator as is.
     */
    @Override
    public void apply(Callback<String> callback) {
        if (operatorController == null) return;
        operatorController.apply(callback);
    }

    @Override
    public void cancel(Callback<String> callback) {
        if (operatorController == null) return;
        operatorController.cancel(callback);
    }

    @Override
    public void closeAudio(Callback<RtcUserEntity> callback) {
        if (operatorController == null) return;
        operatorController.closeAudio(callback);
    }

    @Override
    public void closeVideo(Callback<RtcUserEntity> callback) {
        if (operatorController == null) return;
        operatorController.closeVideo(callback);
    }

    @Override
    public void down(Callback<RtcUserEntity> callback) {
        if (operatorController == null) return;
        operatorController.down(callback);
    }

    @Override
    public void openAudio(Callback<RtcUserEntity> callback) {
        if (operatorController == null) return;
        operatorController.openAudio(callback);
    }

    @Override
    public void openVideo(Callback<RtcUserEntity> callback) {
        if (operatorController == null) return;
        operatorController.openVideo(callback);
    }

    /**
     * This is not part of either interface; it goes through RtcOperator's listener to stop the RTC
     * preview.
     */
    public void swapVideo() {
        if (operatorController == null) return;
        operatorController.swapVideo();
    }
}
