/*
 * Sends the local user's stage and media requests through RtcApi and keeps the last user entity
 * produced by its listener. Each request's callback is wrapped twice: a per-operation callback
 * applies local state, and HttpResponseCallback turns the HTTP reply into success or failure. The
 * local state is either the apply status or a listener call that sets currentEntity. Guards read
 * the apply status from RtcInfoRepository, which the apply, cancel and down callbacks and
 * RtcController write.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.IRtcOperator;
import com.zalrerex.sdk.rtc.interfaces.MultiMediable;

public final class RtcOperator implements IRtcOperator<String>, MultiMediable<RtcUserEntity> {

  /**
   * Shared by the down and media callbacks. Each success overwrites it with the listener's result;
   * with no listener it keeps its previous value.
   */
  RtcUserEntity currentEntity = null;

  RtcOperationListener listener;

  /**
   * 请求接口
   *
   * @param uri      接口标识
   * @param option   操作码
   * @param callBack 回调
   */
  private void requestApi(String uri, int option, Callback<String> callBack) {
    com.zalrerex.sdk.http.RtcApi.request(uri, option, new HttpResponseCallback(this, callBack));
  }

  /**
   * Status 2 is written by RtcController.onSelfUp; 1 by ApplyCallback; 0 by the cancel and down
   * paths.
   */
  private static boolean isUpStage() {
    return 2 == RtcInfoRepository.getInstance().getUserApplyStatus();
  }

  public final void swapVideo() {
    if (listener != null) listener.onSwapVideo();
  }

  public final void setListener(RtcOperationListener listener) {
    this.listener = listener;
  }

  /**
   * 申请上麦(讲话)
   *
   * @param callback 回调
   */
  @Override
  public final void apply(Callback<String> callback) {
    requestApi("apply", -1, new ApplyCallback(this, callback));
  }

  /**
   * 取消申请上麦(讲话)
   *
   * @param callback 回调
   */
  @Override
  public final void cancel(Callback<String> callback) {
    // Cancelling is refused locally once on stage, and no request is sent.
    if (isUpStage()) {
      if (callback != null) {
        callback.failed("你已上讲台！");
      }
      return;
    }
    requestApi("cancel", -1, new CancelCallback(this, callback));
  }

  /**
   * 下台
   *
   * @param callback 回调
   */
  @Override
  public final void down(Callback<RtcUserEntity> callback) {
    if (!isUpStage()) {//没上台,不允许下台
      if (callback != null) callback.failed("你已下讲台！");
      return;
    }
    requestApi("down", -1, new DownCallback(this, callback));
  }

  @Override
  public final void openVideo(Callback callback) {
    if (!isUpStage()) {
      if (callback != null) callback.failed("你未上讲台");
      return;
    }
    // Option codes 1 to 4 match the job values RtcEventDispatcher reads from rtc:media events.
    requestApi("media", 1, new SwitchVideoOnCallback(this, callback));
  }

  @Override
  public final void closeVideo(Callback<RtcUserEntity> callback) {
    if (!isUpStage()) {
      if (callback != null) callback.failed("你未上讲台");
      return;
    }
    requestApi("media", 2, new SwitchVideoOffCallback(this, callback));
  }

  @Override
  public final void openAudio(Callback<RtcUserEntity> callback) {
    if (!isUpStage()) {
      if (callback != null) callback.failed("您未上讲台");
      return;
    }
    requestApi("media", 3, new OpenAudioCallback(this, callback));
  }

  @Override
  public final void closeAudio(Callback<RtcUserEntity> callback) {
    if (!isUpStage()) {
      if (callback != null) callback.failed("你未上讲台");
      return;
    }
    requestApi("media", 4, new CloseAudioCallback(this, callback));
  }

  public interface RtcOperationListener {
    RtcUserEntity onDown();

    /**
     * 音视频相关操作回调
     *
     * @param isOpen true打开  false 关闭
     */
    RtcUserEntity onSwitchAudio(boolean isOpen);

    /**
     * 音视频相关操作回调
     *
     * @param isOpen true打开  false 关闭
     */
    RtcUserEntity onSwitchVideo(boolean isOpen);

    void onSwapVideo();
  }
}
