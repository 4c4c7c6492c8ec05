/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.report;

import android.util.Log;

/** The quit dialog's report: action 1 shown, 2 game started, 3 quit, 4 cancelled; only logged. */
public class GameReporter {
    public void report(byte action, byte type, String name) {
        Log.d("GameReporter", "action=" + action + " type=" + type + " name=" + name);
    }
}
