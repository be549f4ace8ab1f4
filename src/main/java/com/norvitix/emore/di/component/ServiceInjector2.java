/*
 * Injection contract: implementations fill the dependencies of the given MessageManager.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.service.manager.MessageManager;

public interface ServiceInjector2 {

    void inject(MessageManager messageManager);
}
