/* The start: under Robolectric a player launches the game on a fresh install and plays it through against both stand-ins. */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravitor.account.Privacyactivity;
import com.galrarex.mrwc.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void play() throws Exception {
        // The server is built with the game's own id and key, so it accepts requests signed with
        // that pair. It listens on a free loopback port, and its address is published as the
        // system property sdk.server before any activity starts.
        SdkServer server = new SdkServer(AppActivity.APP_ID, AppActivity.APP_KEY);
        // The server answers its notice address with this text, and the same text is read back
        // from the dialog after login.
        server.notice = "欢迎来到游戏！今日活动：经验双倍。";
        System.setProperty("sdk.server", server.address());
        GameCenterSDK.getInstance().setPlayer("10000001", "玩家一");
        ShadowLog.stream = System.out;

        Privacyactivity launcher = Robolectric.buildActivity(Privacyactivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("start: privacy dialog shown " + privacy.isShowing());
        ((CheckBox) privacy.findViewById(R.id.cb_protocol)).setChecked(true);
        // The protocol box is ticked first, and only then is Agree clicked.
        privacy.findViewById(R.id.btn_agree).performClick();
        System.out.println("start: privacy dialog agreed, shown " + privacy.isShowing());
        // The game activity is built from the intent the launcher started after the agreement, so
        // it runs as if launched by it.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        settle();

        game.login();
        settle();
        // After login settles, the newest dialog is read as the notice, and its message view is
        // expected to hold the server's text.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.zz_infodialog_message);
        System.out.println("start: notice shown: " + notice.getText());
        // Clicks the floating menu view, then the yes button of the dialog it opens.
        game.findViewById(R.id.zz_float_manu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zz_dialog_yes).performClick();
        System.out.println("start: float button tapped, switch taken");
        settle();

        game.reportRole();
        settle();
        game.pay();
        settle();
        // Logout and exit run with no settle between them.
        game.logout();
        game.exit();
        // Prints whether the activity is finishing and whether ShadowProcess recorded this process
        // as killed.
        System.out.println("start: game finished " + game.isFinishing() + ", process ended " + ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Idles the main looper 100 times with a 10 ms sleep after each, about one second in total, so
     * work posted to the main thread from other threads has time to arrive and run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
