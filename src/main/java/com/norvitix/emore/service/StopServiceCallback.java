/*
 * Callback that receives the id of a service to stop.
 */
package com.norvitix.emore.service;

public interface StopServiceCallback {

    void stopService(int stopServiceId);
}
