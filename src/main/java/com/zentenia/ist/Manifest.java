/*
 * Exposes the app's MIPUSH_RECEIVE permission name as a compile-time string constant.
 */
package com.zentenia.ist;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.zentenia.ist.permission.MIPUSH_RECEIVE";
    }
}
