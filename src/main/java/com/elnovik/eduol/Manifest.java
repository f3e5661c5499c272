/*
 * Holds the app's custom permission name for JPush messages.
 */
package com.elnovik.eduol;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.elnovik.eduol.permission.JPUSH_MESSAGE";
    }
}
