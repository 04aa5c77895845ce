/*
 * Drives the consent launcher under Robolectric. Each test launches it, takes the dialog it showed
 * from ShadowDialog and clicks through. It checks the outcome through toasts, the next started
 * intent, the stored is_agree flag and ShadowProcess's kill record. The flag survives between
 * launches within a test, which lets the second launch skip the dialog.
 */
package com.bravitor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrarex.mrwc.nearme.gamecenter.R;
import com.u8.control.PreferenceUtils;
import com.u8.control.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PrivacyactivityTest {

    /**
     * setup runs create, start and resume, so the dialog is already showing when this returns.
     */
    private static Privacyactivity launch() {
        return Robolectric.buildActivity(Privacyactivity.class).setup().get();
    }

    @Test
    public void agreeNeedsTheTickThenStartsTheGameAndLaterLaunchesJumpStraightOn() {
        Privacyactivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back and an unticked agree must both leave the dialog up and the launcher running.
        dialog.onBackPressed();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals("请勾选用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ((CheckBox) dialog.findViewById(R.id.cb_protocol)).setChecked(true);
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtils.getPrefBoolean("is_agree", false));
        // The started class is whatever Privacyactivity.className names.
        assertEquals(Privacyactivity.className, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Privacyactivity again = launch();
        // The same dialog is still the latest: with agreement stored, the second launch shows none
        // and forwards at once.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(Privacyactivity.className, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refuseEndsTheProcess() {
        Privacyactivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PreferenceUtils.getPrefBoolean("is_agree", false));
    }

    @Test
    public void linksOpenTheirPagesInTheWebView() {
        Privacyactivity activity = launch();
        TextView links = ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol_checkbox);
        Set<String> urls = new HashSet<>();
        Intent page = null;
        // Clicks every link span, and the set compares both page URLs regardless of span order.
        for (ClickableSpan span : ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)) {
            span.onClick(links);
            page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            urls.add(page.getStringExtra("url"));
        }
        assertEquals(Set.of("https://user.gamepublisher.example/help/payment-agreement.html",
                "https://user.gamepublisher.example/help/private-policy.html"), urls);

        // Reuses the last started intent to open the page, then checks that its url was loaded and
        // that close finishes the activity.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview_contenter);
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.webview_close_btn).performClick();
        assertTrue(web.isFinishing());
    }
}
