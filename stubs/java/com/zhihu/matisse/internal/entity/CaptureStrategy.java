package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's place for camera pictures (not served): whether they are public and the
 * file provider that shares them.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
