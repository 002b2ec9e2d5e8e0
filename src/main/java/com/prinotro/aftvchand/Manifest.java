package com.prinotro.aftvchand;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, kept here as a constant instead of repeating the literal.
         */
        public static final String JPUSH_MESSAGE="com.prinotro.aftvchand.permission.JPUSH_MESSAGE";
    }
}
