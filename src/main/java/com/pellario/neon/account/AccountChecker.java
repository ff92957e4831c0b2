package com.pellario.neon.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.pellario.neon.Logger;

/**
 * Checks whether an account of the app's account type exists in Android's AccountManager.
 */
public final class AccountChecker {

    /**
     * Used for every account lookup made by this checker.
     */
    public final AccountManager accountManager;

    public AccountChecker(Context context) {
        Logger.debug("AccountManager.get("+context+")");
        accountManager = AccountManager.get(context);
    }

    /**
     * Returns true only for an exact, case-sensitive name match among accounts of type
     * "com.pellario.neon.account". A null name returns false and logs a warning.
     */
    public final boolean hasAccount(String accountName) {
        boolean rtn = false;

        if (accountName != null) {

            Account[] accounts = accountManager.getAccountsByType("com.pellario.neon.account");

            for (Account account : accounts) {
                if (accountName.equals(account.name)) {
                    rtn = true;
                    break;
                }
            }

            // Also reached when no accounts of the type exist at all, in which case the count
            // logged is 0.
            if (!rtn) {
                Logger.debug("hasAccount: didn't find account with type=com.pellario.neon.account and userName="
                        + accountName + " had " + accounts.length
                        + " matches by type");
            }

        } else {
            Logger.warn("NULL account userName");
        }
        return rtn;
    }

}
