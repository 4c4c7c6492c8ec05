package com.garrilix.yundong;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric fakes TabActivity's tabs (no indicators in the TabWidget, no tab's activity run).
 * With these shadows the framework's own tab code runs, as on a phone; only the start of a tab's
 * activity goes through Robolectric, which cannot start an activity inside another.
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** Each tab's activity: created, started and resumed once, its window shown in the tab. */
    @Implements(LocalActivityManager.class)
    public static class Activities {
        /**
         * Keyed by tab id. Insertion order destroys the tabs' activities in the order they were
         * first started.
         */
        private final Map<String, ActivityController<? extends android.app.Activity>> started = new LinkedHashMap<>();

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends android.app.Activity> controller = started.get(id);
            // A tab shown again gets the activity it already has, not a second one.
            if (controller == null) {
                Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class);
                // Runs the launch steps in the framework's order, up to resumed. The tab host
                // shows the returned window's decor view inside the tab.
                controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
                started.put(id, controller);
            }
            return controller.get().getWindow();
        }

        @Implementation
        protected android.app.Activity getActivity(String id) {
            // Returns null for a tab never shown, so callers must select the tab first.
            return started.containsKey(id) ? started.get(id).get() : null;
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (ActivityController<? extends android.app.Activity> controller : started.values()) {
                // Every tab's activity is taken down with the tab page.
                controller.pause().stop().destroy();
            }
        }
    }
}
