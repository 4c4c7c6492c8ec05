/* Stand-in for the Cheetah (CM) H5 game SDK: a game catalogue of its own, its game screen and callbacks; no network of its own. */
package com.cmcm.cmgame;

/** adType 1 is the game screen's banner; action 1 is its show, 2 a click on it. */
public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int action);
}
