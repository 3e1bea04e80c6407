/*
 * Groups string constants naming app permissions under a nested permission class.
 */
package com.allevan.event_plus;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.allevan.event_plus.permission.C2D_MESSAGE";
        public static final String android = "android";
    }
}
