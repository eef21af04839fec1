/*
 * Holds one custom permission name as a string constant.
 */
package com.evvinix;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.evvinix.permission.JPUSH_MESSAGE";
    }
}
