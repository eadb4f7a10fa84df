/*
 * Singleton that opens WebContainerActivity with a params string, ignoring a null context.
 */
package com.weldenor.conferencesystem;

import android.content.Context;

public enum  DHNavigator {
    INSTANCE;

    public void navigateWebContainer(Context context, String str) {
        if (context != null) {
            context.startActivity(WebContainerActivity.getCallingIntent(context, str));
        }
    }
}
