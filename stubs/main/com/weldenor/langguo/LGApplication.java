package com.weldenor.langguo;

import android.content.Context;

/**
 * Stand-in for the LangGuo TV board's library entry (a plain stand-in of the board): init keeps the
 * application context for the board's other classes.
 */
public class LGApplication {
    public static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
