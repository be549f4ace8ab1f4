/*
 * Nothing in this class sets the list. It is filled from the reply and read only through the
 * getter, so it stays null when the reply has no such field.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.DirectMessage;

import java.util.List;

/**
 * A page of direct messages.
 */
public class UserMessageResponse extends WeiboResponse {

    private List<DirectMessage> direct_messages;

    public List<DirectMessage> getDirect_messages() {
        return direct_messages;
    }
}
