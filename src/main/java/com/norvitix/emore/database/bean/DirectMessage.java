/*
 * Holds one message with both parties' ids and names, the sender as a User, attachments, and link
 * and topic annotations, all kept private behind accessors. Fields with setters (id, text, time,
 * sender, ids, attachments, local_status) let the chat screen build a message locally. Fields with
 * getters only (idstr, screen names, msg_status, url_struct, topic_struct) are filled only from
 * the server's JSON.
 */
package com.norvitix.emore.database.bean;

import com.norvitix.emore.bean.ShortUrl;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A direct message, read by Gson from the server's JSON. local_status is the sending state the
 * chat screen sets on messages it creates before the server has them.
 */
public class DirectMessage implements Serializable {

    /**
     * Boxed, so it is null until set. Unboxing getId() into a long at that point throws
     * NullPointerException.
     */
    private Long id;

    private String idstr;

    private String text;

    private Date created_at;

    /**
     * A primitive, so it reads 0 when the JSON has no sender_id.
     */
    private long sender_id;

    /**
     * It can be set for an outgoing message, but this class has no getter for it.
     */
    private long recipient_id;

    private String sender_screen_name;

    private String recipient_screen_name;

    private User sender;

    /**
     * The ids of attached files; attachinfo holds the details of the attachments.
     */
    private List<Long> att_ids;

    private List<MessageAttachInfo> attachinfo;

    /**
     * 0 for a message as the server gives it; the chat screen's own: 3 sending, 2 failed, 1 sent.
     */
    private Integer local_status = 0;

    /**
     * Boxed, so it stays null when the reply has no msg_status; it has no setter.
     */
    private Integer msg_status;

    private List<ShortUrl> url_struct;

    private List<TopicStruct> topic_struct;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdstr() {
        return idstr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public long getSender_id() {
        return sender_id;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public void setRecipient_id(long recipient_id) {
        this.recipient_id = recipient_id;
    }

    public String getSender_screen_name() {
        return sender_screen_name;
    }

    public String getRecipient_screen_name() {
        return recipient_screen_name;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public List<Long> getAtt_ids() {
        return att_ids;
    }

    public void setAtt_ids(List<Long> att_ids) {
        this.att_ids = att_ids;
    }

    public List<MessageAttachInfo> getAttachinfo() {
        return attachinfo;
    }

    public void setAttachinfo(List<MessageAttachInfo> attachinfo) {
        this.attachinfo = attachinfo;
    }

    public Integer getLocal_status() {
        return local_status;
    }

    /**
     * Any Integer is accepted, null included. After setLocal_status(null), getLocal_status returns
     * null instead of the default 0.
     */
    public void setLocal_status(Integer local_status) {
        this.local_status = local_status;
    }

    public Integer getMsg_status() {
        return msg_status;
    }

    public List<ShortUrl> getUrl_struct() {
        return url_struct;
    }

    public List<TopicStruct> getTopic_struct() {
        return topic_struct;
    }
}
