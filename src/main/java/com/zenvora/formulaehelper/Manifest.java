/*
 * Holds one permission name string as a constant for the app's code.
 */
package com.zenvora.formulaehelper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenvora.formulaehelper.free.permission.C2D_MESSAGE";
    }
}
