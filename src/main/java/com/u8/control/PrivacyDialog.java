/*
 * Consent dialog whose buttons, links and back key all report to one listener instead of acting
 * themselves. It shows itself at the end of construction, so the caller must set the listener
 * right after creating it. The dialog never acts on the checkbox; it only passes the checkbox
 * state to onAgree.
 */
package com.u8.control;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrarex.mrwc.nearme.gamecenter.R;

/** 隐私协议弹窗：创建即显示，返回键不关闭，点击结果交给 OnClickListener。 */
public class PrivacyDialog extends Dialog {
    /**
     * Null until setOnClickListener is called; a tap or back press before then throws.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onAgree(boolean isChecked);

        void onProtocol();

        void onPrivacy();

        void onRefuse();

        void onBackPressed();
    }

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_port);
        // Outside taps don't close it, and with the back override below only the listener can end
        // it.
        setCanceledOnTouchOutside(false);
        final CheckBox checkBox = findViewById(R.id.cb_protocol);
        TextView links = findViewById(R.id.tv_protocol_checkbox);
        String text = context.getString(R.string.protocol_checkbox_content);
        SpannableString spannable = new SpannableString(text);
        // The first key opens the protocol page and the second the privacy page; each key must
        // occur in the text.
        link(spannable, text, context.getString(R.string.privacy_tips_key1), false);
        link(spannable, text, context.getString(R.string.privacy_tips_key2), true);
        links.setText(spannable);
        // Without a link movement method the ClickableSpans would receive no taps.
        links.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree(checkBox.isChecked());
            }
        });
        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefuse();
            }
        });
        show();
    }

    private void link(SpannableString spannable, String text, String key, final boolean privacy) {
        // Only the first occurrence is linked; a key missing from the text gives -1, which setSpan
        // rejects.
        int start = text.indexOf(key);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (privacy) {
                    listener.onPrivacy();
                } else {
                    listener.onProtocol();
                }
            }
        }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        listener.onBackPressed();
    }
}
