/*
 * Callbacks for account results: success with a type and model, cancellation, or an error with a
 * code and message.
 */
package com.bravitor.account.listener;

public interface YDAccountCallback {
    void onSuccess(int type, YDAccountModel ydAccountModel);

    void onCancel();

    void onError(int type, int errorCode, String errorMsg);
}
