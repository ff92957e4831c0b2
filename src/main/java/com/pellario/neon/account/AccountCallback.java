/*
 * Reports either an Account or an Account paired with a Throwable.
 */
package com.pellario.neon.account;

import android.accounts.Account;

public interface AccountCallback {
    public void onAccount(Account account);
    public void onAccountError(Account account, Throwable tr);
}
