package com.pellario.neon.providers;

import android.accounts.Account;
import android.content.ContentResolver;

/**
 * The groups calendar account, with the resolver through which its data is reached.
 */
public final class AccountProvider {

    final ContentResolver resolver;
    final Account account;

    public AccountProvider(final ContentResolver resolver, final Account account) {
        this.resolver = resolver;
        this.account = account;
    }
}
