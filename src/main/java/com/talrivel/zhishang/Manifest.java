/*
 * Holds the custom MIPUSH_RECEIVE permission name as one string constant.
 */
package com.talrivel.zhishang;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.talrivel.zhishang.permission.MIPUSH_RECEIVE";
    }
}
