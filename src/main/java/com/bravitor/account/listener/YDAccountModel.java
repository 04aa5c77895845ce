/*
 * Holds an account's uid and name as two public fields.
 */
package com.bravitor.account.listener;

public class YDAccountModel {
    public String uid;
    public String accountName;
}
