/*
 * Contract for a component that handles an incoming Android Intent.
 */
package com.norvitix.emore.ui.view;

import android.content.Intent;

public interface IntentView {
    void handleIntent(Intent intent);
}
