package com.norvitix.emore.event;

/**
 * How the sending of a direct message ended: the message the conversation shows under localId
 * has been sent, under serverId, or has failed.
 */
public class SendMessageResultEvent {

    public final long localId;
    public final boolean success;
    public final long serverId;

    public SendMessageResultEvent(long localId, boolean success, long serverId) {
        this.localId = localId;
        this.success = success;
        this.serverId = serverId;
    }
}
