package com.weldenor.langguo;

import android.content.Context;

/**
 * Stand-in for the LangGuo TV board's library entry (a plain stand-in of the board): the stand-in
 * board needs no set-up, so init does nothing.
 */
public class LGApplication {
    public static void init(Context context) {
    }
}
