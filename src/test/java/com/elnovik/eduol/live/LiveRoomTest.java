package com.elnovik.eduol.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.zalrerex.activity.LiveNativeActivity;
import com.google.gson.Gson;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.RtcOperatorProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The live room: entered without a token, and its stage guards (reached through LiveTabTest's path). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveRoomTest extends AppTestBase {
    private final LiveTabTest tab = new LiveTabTest();
    private final List<String> results = new ArrayList<>();

    @Before
    public void defaultCourse() throws InterruptedException {
        tab.defaultCourse();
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
    public void roomWithoutTokenIsLeft() {
        VideoTeach lesson = new Gson().fromJson(server.store().liveLessons(LiveTabTest.COURSE).get(2), VideoTeach.class);
        Intent intent = new Intent().putExtra("token", "").putExtra("videoTeach", lesson);
        LiveNativeActivity room = Robolectric.buildActivity(LiveNativeActivity.class, intent).setup().get();
        assertTrue(room.isFinishing());
        assertEquals("进入直播间失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stageRequestsAreGuardedByTheApplyStatus() throws InterruptedException {
        // The live platform has the user on stage in the room.
        server.store().data().getAsJsonObject("liveRooms").getAsJsonObject("R1103").getAsJsonObject("stage").addProperty("1", 2);
        tab.openLiveTab("13800000001", "abc123");
        ActivityController<LiveNativeActivity> room = tab.enterRoom();
        RtcOperatorProxy operator = ReflectionHelpers.getField(LiveTabTest.sdk(room.get()).liveManager, "operatorProxy");
        // On stage: cancelling is refused; leaving and media go to the live platform (its RTC requests are not rebuilt).
        operator.cancel(record());
        operator.down(record());
        operator.closeAudio(record());
        assertEquals(List.of("你已上讲台！", "not connected", "not connected"), results);

        // Off stage once the room is left (reset): leaving the stage and media are refused, applying goes to the platform.
        results.clear();
        room.pause();
        operator.down(record());
        operator.openVideo(record());
        operator.apply(record());
        assertEquals(List.of("你已下讲台！", "你未上讲台", "not connected"), results);
    }
}
