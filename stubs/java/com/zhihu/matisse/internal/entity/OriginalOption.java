package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for the fork of Matisse's original-size option (not served): whether it is offered and
 * whether it starts checked.
 */
public class OriginalOption {
    public final boolean enabled;
    public final boolean checked;

    public OriginalOption(boolean enabled, boolean checked) {
        this.enabled = enabled;
        this.checked = checked;
    }
}
