/*
 * Plain mutable holder of an enabled flag and start and end long values, stored exactly as given.
 */
package com.norvitix.emore.keys;

public class StateRange {

    public long start;
    public long end;
    public boolean enabled;

    public StateRange(boolean enabled, long start, long end) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
    }
}
