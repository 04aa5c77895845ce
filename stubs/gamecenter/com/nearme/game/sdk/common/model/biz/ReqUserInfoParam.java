/* Stand-in for the platform game-center SDK (sign-in, billing, exit): not the real SDK, just enough for this project to run. */
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    public final String token;
    public final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }
}
