/*
 * Exposes the JPush message permission string as a constant for code.
 */
package com.valretro.waimaibiz;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valretro.waimaibiz.permission.JPUSH_MESSAGE";
    }
}
