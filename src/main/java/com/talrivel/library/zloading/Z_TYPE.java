package com.talrivel.library.zloading;

/**
 * 加载动画的样式
 */
public enum Z_TYPE {
    /** 旋转的五角星 */
    STAR_LOADING
}
