package com.elnovik.eduol.zalrerex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.zalrerex.view.InputBarView;
import com.zalrerex.sdk.rtc.LiveRtcSdk;

/**
 * The live room LiveListAdt opens (request 1) with the room token ("token") and the lesson
 * ("videoTeach"). It shows the lesson and runs the live SDK (LiveRtcSdk) in the 4:3 room area
 * with the token; leaving the room releases the SDK. BasicHtActivity's abstract controller
 * methods are package-private to package activity, so this screen does not extend it.
 */
public class LiveNativeActivity extends BaseActivity {

    private LiveRtcSdk liveSdk;
    private boolean paused;

    @Override
    protected int getResViewId() {
        return R.layout.zalrerex_live_native;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String token = getIntent().getStringExtra("token");
        VideoTeach videoTeach = (VideoTeach) getIntent().getSerializableExtra("videoTeach");
        // Without a token or a lesson there is no room to enter.
        if (token == null || token.equals("") || videoTeach == null) {
            BUG.showToast(this, "进入直播间失败");
            finish();
            return;
        }
        int width = EduolGetUtil.getWindowsWidth(this);
        View room = findViewById(R.id.live_native_room);
        room.getLayoutParams().height = width * 3 / 4;
        room.requestLayout();

        ((TextView) findViewById(R.id.live_native_title)).setText(videoTeach.getTitle() + "");
        ((TextView) findViewById(R.id.live_native_info)).setText(videoTeach.getTeacherName() + "   "
                + timeText(videoTeach.getbTime(), true) + " ~ " + timeText(videoTeach.geteTime(), false));
        ((InputBarView) findViewById(R.id.live_native_input)).updateInputBarWidth(width);
        findViewById(R.id.live_native_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The SDK's own video size (null) is used.
        liveSdk = new LiveRtcSdk(this, (ViewGroup) findViewById(R.id.live_native_whiteboard),
                (ViewGroup) findViewById(R.id.live_native_rtc), null);
        liveSdk.enter(token);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveSdk != null) {
            paused = true;
            liveSdk.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause reset the live, so coming back enters the room again.
        if (liveSdk != null && paused) {
            paused = false;
            liveSdk.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveSdk != null) {
            liveSdk.release();
        }
    }

    /**
     * EduolGetUtil.formatstring, or "" when the time is missing or does not parse.
     */
    private String timeText(String time, boolean detailed) {
        String s = time == null ? null : EduolGetUtil.formatstring(time, detailed);
        return s == null ? "" : s;
    }
}
