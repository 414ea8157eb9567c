/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.telsavo.cloudservices;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telsavo.cloudservices.permission.C2D_MESSAGE";
    }
}
