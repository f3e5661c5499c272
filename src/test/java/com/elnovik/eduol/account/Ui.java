package com.elnovik.eduol.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

/** A user's tap: ButterKnife's click guard re-arms on the next main-looper turn, so each tap idles it. */
final class Ui {
    private Ui() {
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Re-arms ButterKnife's shared click guard, which a previous test may have left off. */
    static void rearmClicks() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
