/*
 * Declares one inject method that accepts a ConnectionManager instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.service.manager.ConnectionManager;

public interface ServiceInjector {
    void inject(ConnectionManager connectionManager);
}
