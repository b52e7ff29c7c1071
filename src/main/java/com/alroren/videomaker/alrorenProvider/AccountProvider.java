/*
 * Creates one shared AccountProvider on the first call and returns it afterwards; the context
 * argument is unused.
 */
package com.alroren.videomaker.alrorenProvider;

import android.content.Context;

public class AccountProvider {

    public static AccountProvider sharedInstance;

    public static AccountProvider sharedClass(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new AccountProvider();
        }
        return sharedInstance;
    }
}
