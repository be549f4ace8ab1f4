package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's loader of pictures (not served): the system's picker shows the pictures
 * itself, so nothing is asked of it.
 */
public interface ImageEngine {
}
