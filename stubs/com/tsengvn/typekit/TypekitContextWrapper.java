package com.tsengvn.typekit;

import android.content.Context;

/**
 * Stand-in for Typekit's context wrapper, which is not served here. The app registers no fonts
 * with Typekit, so the context is handed back as it is.
 */
public class TypekitContextWrapper {
    public static Context wrap(Context base) {
        return base;
    }
}
