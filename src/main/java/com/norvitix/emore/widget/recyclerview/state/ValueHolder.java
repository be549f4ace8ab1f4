/*
 * Serializable holder pairing a value with a display label, a header flag and a changed flag; the
 * constructor's enabled argument is what sets isHeader.
 */
package com.norvitix.emore.widget.recyclerview.state;

import java.io.Serializable;

public class ValueHolder<T> implements Serializable {
    public T value;
    public String label;
    public boolean isHeader;
    public boolean changed;

    public ValueHolder(T value, boolean enabled, String label) {
        this.value = value;
        this.isHeader = enabled;
        this.label = label;
    }
}
