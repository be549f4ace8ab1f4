/*
 * Base view contract that also hands its hosting Activity to callers.
 */
package com.norvitix.emore.ui.view;

import android.app.Activity;

public interface ActivityView extends BaseView {

    Activity getActivity();

}
