/*
 * Result callback carrying a code and message; YDTool delivers notices through it.
 */
package com.bravitor.account;

public interface OnResultListener {
    void onResult(int code, String msg);
}
