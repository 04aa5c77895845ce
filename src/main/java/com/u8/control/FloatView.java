/*
 * Adds a floating menu button to an activity. When tapped, it asks for confirmation and then calls
 * the stored callback's onSuccess with an empty string. One instance is kept for the most recent
 * activity: asking again for the same activity reuses the button and only swaps the callback,
 * while a different activity gets a new button.
 */
package com.u8.control;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.galrarex.mrwc.nearme.gamecenter.R;

/** 悬浮按钮：每个 activity 一个，点击询问是否切换账号，确认后回调 onSuccess。 */
public class FloatView {
    private static FloatView instance;
    private final Activity activity;
    /**
     * Replaced on every getInstance call, so only the latest caller's callback receives the
     * switch.
     */
    private RequestCallback callback;

    private FloatView(Activity activity) {
        this.activity = activity;
        View menu = activity.getLayoutInflater().inflate(R.layout.zz_float_menu, null);
        // Overlaid on the existing content at the start edge, vertically centred, without
        // replacing the activity's layout.
        activity.addContentView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        menu.findViewById(R.id.zz_float_manu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchDialog();
            }
        });
    }

    public static FloatView getInstance(Activity activity, String appId, String appKey, String uid, String channel, RequestCallback callback) {
        // Identity comparison, so repeat calls for the same activity never add a second button.
        if (instance == null || instance.activity != activity) {
            instance = new FloatView(activity);
        }
        instance.callback = callback;
        return instance;
    }

    private void showSwitchDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zz_boxdialog);
        dialog.findViewById(R.id.zz_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onSuccess("");
            }
        });
        // The no button only closes the dialog, without calling back.
        dialog.findViewById(R.id.zz_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
