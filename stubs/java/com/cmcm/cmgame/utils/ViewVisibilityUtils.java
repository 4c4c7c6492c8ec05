/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {
    /** Shown, and some of it inside its window. */
    public static boolean isViewVisible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
