package com.prinotro.aftvchand;

public final class Manifest {
    public static final class permission {
        /**
         * Full name of the app's JPush message permission.
         */
        public static final String JPUSH_MESSAGE="com.prinotro.aftvchand.permission.JPUSH_MESSAGE";
    }
}
