/*
 * Handles a force-out by releasing the SDK's live manager and then telling the live listener.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.OnMemberForceoutListener;

final class MemberForceoutListener
  implements OnMemberForceoutListener
{
  private LiveRtcSdk sdk;

  MemberForceoutListener(LiveRtcSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public final void OnMemberForceout() {
    this.sdk.liveManager.release();
    if (this.sdk.liveListener != null)
      this.sdk.liveListener.memberForceout();
  }
}
