/*
 * Connects room lifecycle events from a LiveOperatorsDispatcher to a LiveRtcSdk. On start and stop
 * it forwards room info and state changes to the SDK's LiveRtcManager and keeps the play-time
 * recorder and counter in step. It also passes init success or failure back to the SDK and its
 * live listener.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.playtime.PlayTimeRecorder;
import com.zalrerex.utils.CurrentPlayTimeCount;

import org.json.JSONObject;

final class LiveOperatorsAdapter
  implements LiveOperatorsDispatcher
{
  private LiveRtcSdk sdk;

  LiveOperatorsAdapter(LiveRtcSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public final void liveStart(JSONObject roomInfo) {
    this.sdk.dispatchLiveInfo(roomInfo);
    this.sdk.liveManager.liveStart();
    // The start time is read only after the room info has been dispatched. It falls back to 0 when
    // the manager has no room info.
    PlayTimeRecorder.getInstance().setStartTime(this.sdk.liveManager.getRoomInfo() == null ? 0L : this.sdk.liveManager.getRoomInfo().getStartTime());
    CurrentPlayTimeCount.getInstance().startCount(this.sdk.liveManager.getCurrentPlayTotalTime());
  }

  @Override
  public final void liveStop() {
    ZalreRexLogger.i("停止直播");
    this.sdk.whiteboardPresenter.clear();
    this.sdk.markLiveStopped();
    MtConfig.isLiving = false;
    if (this.sdk.liveManager != null) this.sdk.liveManager.liveStop();
    if (this.sdk.liveListener != null) this.sdk.liveListener.onLiveStop();
    if (this.sdk.desktopWidget != null) this.sdk.desktopWidget.reset();
    // The counter stops last, after the manager has released RTC and reset its state.
    CurrentPlayTimeCount.getInstance().stopCount();
  }

  @Override
  public final void onInitSuccess() {
    this.sdk.onInitComplete();
    if (this.sdk.liveListener != null)
      this.sdk.liveListener.onLaunch();
  }

  @Override
  public final void onInitFail(String msg)
  {
    this.sdk.notifyInitFail(msg);
  }
}
