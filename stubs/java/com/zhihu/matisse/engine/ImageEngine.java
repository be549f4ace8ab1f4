package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's loader of pictures (not served): the app's own picker, SelectImageActivity,
 * loads the pictures itself, so nothing is asked of it.
 */
public interface ImageEngine {
}
