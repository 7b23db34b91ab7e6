package com.miveza.weather.updater;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Mirrors a permission declared in the app manifest; change it there, since this file is
         * regenerated.
         */
        public static final String MAPS_RECEIVE="com.miveza.weather.updater.permission.MAPS_RECEIVE";
    }
}
