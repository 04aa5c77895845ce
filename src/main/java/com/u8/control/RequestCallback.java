/*
 * Result of a ControlModel request, or of a confirmed FloatView switch.
 */
package com.u8.control;

public interface RequestCallback {
    void onSuccess(String content);

    void onFail(String error);
}
