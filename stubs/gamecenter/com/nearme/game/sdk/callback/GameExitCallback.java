/* Stand-in for the platform game-center SDK (sign-in, billing, exit): not the real SDK, just enough for this project to run. */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
