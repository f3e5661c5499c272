/*
 * Finishes RtcController.initRtc once the server returns session parameters. On success it
 * configures the controller's engine, sets the client role, puts the given user on stage, joins
 * the channel and replays queued users. On failure or missing data it reports to the controller's
 * error listener.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.model.RtcModel;
import com.zalrerex.sdk.rtc.entity.RtcEntity;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.utils.VideoEncoderTransferUtils;

final class RtcInitCallback implements RtcModel.OnRtcInitCallback {
    private RtcController owner;
    private RtcUserEntity entity;

    RtcInitCallback(RtcController owner, RtcUserEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onInitFail(int code, String msg) {
        ZalreRexLogger.i("rtc初始化失败,code=" + code + ",msg=" + msg);
        if (owner.errorListener != null) {
            owner.errorListener.onError(code, "rtc:" + msg);
        }
    }

    @Override
    public final void onInitSuccess(RtcEntity rtcEntity) {
        // If release ran before the reply arrived, engine is null and error 10010 is reported
        // instead.
        if ((rtcEntity != null) && (owner.engine != null)) {
            //rtc 初始化成功
            owner.engineReady = true;
            ZalreRexLogger.i("rtc初始化成功");
            owner.engine.setAppId(rtcEntity.getAppID());
            owner.engine.setVideoEncoderConfiguration(VideoEncoderTransferUtils.transferVideoEncoder(owner.videoProfile));

            owner.engine.setClientRole(entity == null ? 2 : 1);
            if (entity != null) {//自己上台
                owner.onSelfUp(entity);
            }

            //开启扬声器
            owner.engine.setSpeakerphoneEnabled(true);
            owner.engine.joinChannel(rtcEntity.getChannelKey(), rtcEntity.getChannel(), Integer.parseInt(rtcEntity.getXid()));

            // Runs after joinChannel to replay users whose stage-up arrived while engineReady was
            // false.
            owner.flushPendingUsers();
        } else {
            if (owner.errorListener != null) {
                owner.errorListener.onError(10010, "rtc:rtcEngineHandler:值为空");
            }
        }
    }
}
