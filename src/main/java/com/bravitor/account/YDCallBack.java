/*
 * Three hooks for the game: init result, login result JSON, and account switch.
 */
package com.bravitor.account;

/** Implemented by the game: the SDK's results. */
public interface YDCallBack {
    void onInitResult(String result);

    void onLoginResult(String result);

    /**
     * Fired on logout and on a confirmed float-button switch, before any new login result.
     */
    void onSwitchAccount();
}
