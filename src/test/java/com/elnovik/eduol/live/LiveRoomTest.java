package com.elnovik.eduol.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.zalrerex.activity.LiveNativeActivity;
import com.google.gson.Gson;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.LiveRtcManager;
import com.zalrerex.sdk.rtc.LiveRtcSdk;
import com.zalrerex.sdk.rtc.RtcOperatorProxy;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The live room: the lesson, the live SDK built from the app's rtc code, and its stage guards. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends AppTestBase {
    private final List<String> results = new ArrayList<>();

    @Before
    public void offStage() {
        RtcInfoRepository.getInstance().setUserApplyStatus(0);
    }

    private ActivityController<LiveNativeActivity> room(String token) {
        VideoTeach lesson = new Gson().fromJson(server.store().liveLessons(1).get(2), VideoTeach.class);
        Intent intent = new Intent().putExtra("token", token).putExtra("videoTeach", lesson);
        return Robolectric.buildActivity(LiveNativeActivity.class, intent).setup();
    }

    private static LiveRtcSdk sdk(LiveNativeActivity room) {
        return ReflectionHelpers.getField(room, "liveSdk");
    }

    private <T> Callback<T> record() {
        return new Callback<T>() {
            @Override
            public void success(T data) {
                results.add("ok");
            }

            @Override
            public void failed(String msg) {
                results.add(msg);
            }
        };
    }

    @Test
    public void roomShowsTheLessonAndRunsTheLiveSdkUntilLeft() {
        ActivityController<LiveNativeActivity> controller = room("tok-1103");
        LiveNativeActivity room = controller.get();
        assertEquals("工程经济直播：财务分析", ((TextView) room.findViewById(R.id.live_native_title)).getText().toString());
        LiveRtcSdk sdk = sdk(room);
        assertEquals("tok-1103", sdk.token);
        assertSame(room.findViewById(R.id.live_native_whiteboard), sdk.whiteboardContainer);
        assertSame(sdk.whiteboardContainer, sdk.desktopContainer);
        LiveRtcManager manager = sdk.liveManager;
        assertSame(sdk.desktopContainer, ReflectionHelpers.getField(manager, "desktopContainer"));

        room.findViewById(R.id.live_native_back).performClick();
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(manager, "desktopContainer"));
        assertFalse(sdk.initialized);
    }

    @Test
    public void roomWithoutTokenIsLeft() {
        LiveNativeActivity room = room("").get();
        assertTrue(room.isFinishing());
        assertEquals("进入直播间失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stageRequestsAreGuardedByTheApplyStatus() {
        RtcOperatorProxy operator = ReflectionHelpers.getField(sdk(room("tok-1103").get()).liveManager, "operatorProxy");
        // Off stage: apply and cancel go to the live platform (none here), leaving the stage is refused.
        operator.apply(record());
        operator.cancel(record());
        operator.down(record());
        operator.openVideo(record());
        assertEquals(List.of("not connected", "not connected", "你已下讲台！", "你未上讲台"), results);

        // On stage: cancelling is refused; leaving and media go to the platform.
        results.clear();
        RtcInfoRepository.getInstance().setUserApplyStatus(2);
        operator.cancel(record());
        operator.down(record());
        operator.closeAudio(record());
        assertEquals(List.of("你已上讲台！", "not connected", "not connected"), results);
        assertEquals(2, RtcInfoRepository.getInstance().getUserApplyStatus());
    }
}
