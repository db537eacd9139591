package com.prisatro;

public final class Manifest {
    public static final class permission {
        /**
         * Permission required to initiate Google Cloud Messaging registration and messaging.
         */
        public static final String C2D_MESSAGE="com.prisatro.permission.C2D_MESSAGE";
        /**
         * Like C2D_MESSAGE, this string must match the permission name declared in the manifest.
         */
        public static final String MAPS_RECEIVE="com.prisatro.gmapv2.permission.MAPS_RECEIVE";
    }
}
