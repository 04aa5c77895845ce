/* The game's own activity, a short example of the host app (not part of the SDK): it inits the SDK and prints every callback. */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;

/**
 * The three callback methods only print what they receive, so the console shows each result string
 * exactly as the SDK passes it.
 */
public class AppActivity extends Activity {
    /**
     * StartExample builds its SdkServer from this id and key, and that server answers 403 to any
     * request whose appID or sign does not match them.
     */
    public static final String APP_ID = "7001";
    public static final String APP_KEY = "game-7001-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up in onCreate, so it is ready once the activity exists and before
        // StartExample calls login or any later method.
        YDAccount.getInstance().init(this, APP_ID, APP_KEY, new YDCallBack() {
            @Override
            public void onInitResult(String result) {
                System.out.println("game: onInitResult " + result);
            }

            @Override
            public void onLoginResult(String result) {
                System.out.println("game: onLoginResult " + result);
            }

            @Override
            public void onSwitchAccount() {
                System.out.println("game: onSwitchAccount");
            }
        });
    }

    public void login() {
        YDAccount.getInstance().login(this);
    }

    public void reportRole() {
        // The role data goes as a single JSON string, here describing a newly created role at
        // level 1 in zone 1.
        YDAccount.getInstance().submitExtraData("{\"type\":\"createRole\",\"roleid\":\"10086\",\"rolename\":\"勇者\","
                + "\"rolelevel\":1,\"zoneid\":1,\"zonename\":\"一区\",\"vip\":0,\"gender\":\"男\",\"power\":100}");
    }

    public void pay() {
        // All arguments are fixed example values, and the role id 10086 is the same one reportRole
        // sends. The amount is passed as the int 600.
        YDAccount.getInstance().pay(this, "cp-20261215-1", "60钻石", "10086", "diamond60", 600, "zone1", "购买钻石",
                "https://game.example/pay/callback");
    }

    public void logout() {
        YDAccount.getInstance().logout(this);
    }

    public void exit() {
        // Unlike login, pay and logout, exit takes no activity argument.
        YDAccount.getInstance().exit();
    }
}
