/*
 * Contract for injecting both MessageJobServiceV14 and MessageJobServiceV21, each through its own
 * separately named method.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.service.MessageJobServiceV14;
import com.norvitix.emore.service.MessageJobServiceV21;

public interface MessageJobServiceInjector {

    public void injectV14(MessageJobServiceV14 service);

    public void injectV21(MessageJobServiceV21 service);

}
