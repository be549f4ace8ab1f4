/*
 * Minimal contract for something that can be finished on request.
 */
package com.norvitix.emore.ui.view;

public interface FinishView {

    void finish();

}
