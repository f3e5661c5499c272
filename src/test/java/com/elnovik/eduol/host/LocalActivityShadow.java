/*
 * Replaces LocalActivityManager's launching with Robolectric ActivityControllers. Each embedded
 * activity is a Rec keyed by its id in insertion order. curState holds the host state last
 * dispatched, and move steps a record's controller to a target state. startActivity reuses or
 * rebuilds a record and brings it to curState, while the dispatch methods carry each host
 * lifecycle change to the records. In single mode, resumed is the one current tab and the only one
 * resumed or paused with the host. dispatchCreate must come before any startActivity.
 */
package com.elnovik.eduol.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * LocalActivityManager (the tab activities of a TabActivity) on Robolectric: the framework's
 * version launches through ActivityThread internals that Robolectric does not set up. This one
 * runs each embedded activity through an ActivityController, with the host as its parent, and
 * follows the host's lifecycle the way the framework does (in single mode only the current tab is
 * resumed). Registered in robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class LocalActivityShadow {
    /**
     * Lifecycle steps a record or the host can be in; move only compares them for equality.
     */
    private static final int INITIALIZING = 0;
    private static final int CREATED = 1;   // stopped
    private static final int STARTED = 2;   // paused
    private static final int RESUMED = 3;

    /**
     * One embedded activity: its id, the intent it was last started with, its controller and the
     * state it was last moved to.
     */
    private static final class Rec {
        final String id;
        Intent intent;
        ActivityController<? extends Activity> controller;
        int state = INITIALIZING;

        Rec(String id, Intent intent) {
            this.id = id;
            this.intent = intent;
        }
    }

    private Activity parent;
    private boolean singleMode;
    /**
     * Set only by the dispatch methods; new or reused tabs are moved to it.
     */
    private int curState = INITIALIZING;
    private final Map<String, Rec> activities = new LinkedHashMap<>();
    /**
     * The current tab; only assigned in single mode, so in multi mode it stays null and
     * getCurrentActivity returns null.
     */
    private Rec resumed;

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        this.parent = parent;
        this.singleMode = singleMode;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        if (curState == INITIALIZING) {
            throw new IllegalStateException("Activities can't be added until the containing group has been created.");
        }
        Rec r = activities.get(id);
        // Switching tabs in single mode pauses the previous current tab first, and only while the
        // host itself is resumed.
        if (singleMode && resumed != null && resumed != r && curState == RESUMED) {
            move(resumed, STARTED);
        }
        // An existing tab is reused when the new intent filterEquals the stored one (same action,
        // data, type, class and categories) and CLEAR_TOP is not set. Otherwise the old one is
        // destroyed and a new one built under the same id.
        if (r != null && r.intent.filterEquals(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            r.intent = intent;
            move(r, curState);
            if (singleMode) resumed = r;
            return r.controller.get().getWindow();
        }
        if (r != null) {
            destroy(r);
        }
        r = new Rec(id, intent);
        activities.put(id, r);
        r.controller = build(id, intent);
        move(r, curState);
        if (singleMode) resumed = r;
        return r.controller.get().getWindow();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> build(String id, Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName(), true, parent.getClassLoader());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            set(c.get(), "mParent", parent);
            set(c.get(), "mEmbeddedID", id);
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Activity activity, String field, Object value) throws ReflectiveOperationException {
        Field f = Activity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(activity, value);
    }

    /**
     * A record's first move runs create, start and postCreate, leaving it STARTED. One more step
     * then reaches the target. Example: a new tab while the host is CREATED goes create, start,
     * then stop; from CREATED to RESUMED it restarts before resuming.
     */
    private void move(Rec r, int desired) {
        ActivityController<? extends Activity> c = r.controller;
        if (r.state == INITIALIZING) {
            c.create().start().postCreate(null);
            r.state = STARTED;
        }
        if (desired == r.state) return;
        if (desired == RESUMED) {
            if (r.state == CREATED) c.restart();
            c.resume().postResume();
        } else if (desired == STARTED) {
            // Reaching STARTED from CREATED takes a restart, which starts the activity again.
            if (r.state == RESUMED) c.pause();
            else c.restart();
        } else if (desired == CREATED) {
            if (r.state == RESUMED) c.pause();
            c.stop();
        }
        r.state = desired;
    }

    /**
     * A started record is stopped before destroy; one never created is only removed. Clearing
     * resumed keeps getCurrentActivity from returning a destroyed activity.
     */
    private void destroy(Rec r) {
        if (r.state != INITIALIZING) {
            move(r, CREATED);
            r.controller.destroy();
        }
        activities.remove(r.id);
        if (resumed == r) resumed = null;
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        Rec r = activities.get(id);
        // An unknown id gives null; the finish flag is not used.
        if (r == null) return null;
        Window w = r.controller.get().getWindow();
        destroy(r);
        return w;
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return resumed == null ? null : resumed.controller.get();
    }

    @Implementation
    protected String getCurrentId() {
        return resumed == null ? null : resumed.id;
    }

    @Implementation
    protected Activity getActivity(String id) {
        Rec r = activities.get(id);
        return r == null ? null : r.controller.get();
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
        // The saved state is ignored; this only lets startActivity run.
        curState = CREATED;
    }

    @Implementation
    protected Bundle saveInstanceState() {
        // Nothing is saved, so tabs are not restored from state.
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        curState = RESUMED;
        if (singleMode) {
            if (resumed != null) move(resumed, RESUMED);
        } else {
            // Iterates over a copy so a tab's lifecycle callback that adds or removes tabs does
            // not disturb the loop.
            for (Rec r : new ArrayList<>(activities.values())) move(r, RESUMED);
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        curState = STARTED;
        if (singleMode) {
            if (resumed != null) move(resumed, STARTED);
        } else {
            for (Rec r : new ArrayList<>(activities.values())) move(r, STARTED);
        }
    }

    @Implementation
    protected void dispatchStop() {
        curState = CREATED;
        // Stop reaches every tab in both modes, unlike resume and pause in single mode.
        for (Rec r : new ArrayList<>(activities.values())) move(r, CREATED);
    }

    @Implementation
    protected HashMap<String, Object> dispatchRetainNonConfigurationInstance() {
        return null;
    }

    @Implementation
    protected void removeAllActivities() {
        // Same teardown as when the host is destroyed.
        dispatchDestroy(true);
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        List<Rec> all = new ArrayList<>(activities.values());
        for (Rec r : all) destroy(r);
        activities.clear();
        resumed = null;
    }
}
