/*
 * Holds one constant: this app's C2D_MESSAGE permission name string.
 */
package com.daltalor.text3d;

public final class Manifest
{
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.daltalor.text3d_en.permission.C2D_MESSAGE";
    }
}
