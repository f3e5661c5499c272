/*
 * Handles a kick from the course by logging it, releasing the live manager and then notifying the
 * live listener.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.log.ZalreRexLogger;

final class MemberKickListener
  implements OnMemberKickListener
{
  private LiveRtcSdk sdk;

  MemberKickListener(LiveRtcSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public final void onMemberKick() {
    ZalreRexLogger.i("被踢出课程");
    this.sdk.liveManager.release();
    if (this.sdk.liveListener != null)
      this.sdk.liveListener.memberKick();
  }
}
