/*
 * Holds the game's start behind a stored privacy consent flag. onCreate initializes
 * PreferenceUtils and reads "is_agree". When the flag is false it shows the game_privacy layout
 * and a PrivacyDialog. When it is true, jump() loads the class named by className by reflection,
 * starts it and finishes this activity. In the dialog, agreeing with the box ticked stores the
 * flag and jumps, refusing ends the process, and the two link callbacks open WebviewActivity with
 * a URL from SdkConfig or a built-in fallback.
 */
package com.bravitor.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.u8.control.PreferenceUtils;
import com.u8.control.PrivacyDialog;
import com.u8.control.WebviewActivity;
import com.u8.sdk.SdkConfig;

import java.lang.reflect.InvocationTargetException;

public class Privacyactivity extends Activity {
    private Activity activity;
    /**
     * Public and static, so it can be reassigned before this activity is created. jump() resolves
     * it with Class.forName; a name that does not resolve throws, the caller logs it, and this
     * activity stays open.
     */
    public  static  String className = "org.cocos2dx.javascript.AppActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // Must run before the getPrefBoolean here and the setPrefBoolean in onAgree, because both
        // read the same preference store.
        PreferenceUtils.initPreferenceUtils(this);
        boolean isAgree = PreferenceUtils.getPrefBoolean("is_agree", false);
        if(!isAgree){
            // The layout is looked up by name at runtime; getIdentifier returns 0 when no such
            // resource exists.
            int privacyLayoutId = getResources().getIdentifier("game_privacy", "layout", getPackageName());
            setContentView(privacyLayoutId);
            showPrivacyDialog(this);
        }else{
            try {
                jump();
            } catch (Exception e) {
                Log.e("hz","Exception:"+e);
            }
        }
    }
    private void jump() throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Class<?> activityClass = Class.forName(className);
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the game does not return
        // to the consent screen.
        finish();
    }
    private void showPrivacyDialog(Context context){
        final PrivacyDialog privacyDialog = new PrivacyDialog(context);
        privacyDialog.setOnClickListener(new PrivacyDialog.OnClickListener() {
            @Override
            public void onAgree(boolean check) {
                // check is the checkbox state. While it is unticked the dialog stays open, a toast
                // is shown and the flag stays unset.
                if(!check){
                    Toast.makeText(activity, "请勾选用户协议和隐私协议", Toast.LENGTH_LONG).show();
                }else{
                    privacyDialog.dismiss();
                    // The flag is stored before jumping, so every later launch takes the else
                    // branch in onCreate and skips the dialog.
                    PreferenceUtils.setPrefBoolean("is_agree", true);
                    try {
                        jump();
                    } catch (Exception e) {
                        Log.e("hz","Exception:"+e);
                    }
                }
            }

            @Override
            public void onRefuse() {
                activity.finish();
                // Killing the process after finish ends the whole app, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onProtocol() {
                Intent i = new Intent(activity, WebviewActivity.class);
                // A null or empty configured URL falls back to the built-in address; the same rule
                // applies in onPrivacy.
                if(TextUtils.isEmpty(SdkConfig.ACTION_AGREEMENT_URL)){
                    i.putExtra("url", "https://user.gamepublisher.example/help/payment-agreement.html");
                }else{
                    i.putExtra("url", SdkConfig.ACTION_AGREEMENT_URL);
                }
                activity.startActivityForResult(i, 2);
            }

            @Override
            public void onPrivacy() {
                Intent i = new Intent(activity, WebviewActivity.class);
                if(TextUtils.isEmpty(SdkConfig.ACTION_YINSI_URL)){
                    i.putExtra("url", "https://user.gamepublisher.example/help/private-policy.html");
                }else{
                    i.putExtra("url", SdkConfig.ACTION_YINSI_URL);
                }
                activity.startActivityForResult(i, 2);
            }

            @Override
            public void onBackPressed() {
                Log.e("hz","onBackPressed");
            }
        });

        // Sets the dialog width to 90% of the display width, truncated by the int cast; for
        // example, 1080 px gives 972. The cast assumes the context is an Activity, which onCreate
        // ensures by passing this.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        privacyDialog.getWindow().setAttributes(p);


    }
}
