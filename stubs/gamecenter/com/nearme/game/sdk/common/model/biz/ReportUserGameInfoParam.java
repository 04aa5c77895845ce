/* Stand-in for the platform game-center SDK (sign-in, billing, exit): not the real SDK, just enough for this project to run. */
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    public final String roleId;
    public final String roleName;
    public final int roleLevel;
    public final String realmId;
    public final String realmName;
    public final String chapter;
    public final Map<String, Number> pointValue;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
                                   String realmName, String chapter, Map<String, Number> pointValue) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.pointValue = pointValue;
    }
}
