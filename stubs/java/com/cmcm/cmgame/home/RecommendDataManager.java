/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame.home;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered recommendation rows that the recommendations they show are in place. */
public class RecommendDataManager {
    private static final RecommendDataManager INSTANCE = new RecommendDataManager();
    private final List<RecommendDataListener> listeners = new ArrayList<>();

    public static RecommendDataManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(RecommendDataListener listener) {
        listeners.add(listener);
    }

    public void notifyDataUpdated() {
        for (RecommendDataListener listener : new ArrayList<>(listeners)) {
            listener.onDataUpdated();
        }
    }

    public interface RecommendDataListener {
        void onDataUpdated();
    }
}
