package com.norvitix.emore.database.bean;

import java.io.Serializable;

/**
 * Unread counts of one account, stored by UnReadMessageDao under the account's uid.
 */
public class UnReadMessage implements Serializable {

    private Long uid;

    private int status_home;

    private int cmt;

    private int mention_status;

    private int mention_cmt;

    private int follower;

    private int dm_single;

    private int attitude;

    private int msgbox;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getStatus_home() {
        return status_home;
    }

    public void setStatus_home(int status_home) {
        this.status_home = status_home;
    }

    public int getCmt() {
        return cmt;
    }

    public void setCmt(int cmt) {
        this.cmt = cmt;
    }

    public int getMention_status() {
        return mention_status;
    }

    public void setMention_status(int mention_status) {
        this.mention_status = mention_status;
    }

    public int getMention_cmt() {
        return mention_cmt;
    }

    public void setMention_cmt(int mention_cmt) {
        this.mention_cmt = mention_cmt;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getDm_single() {
        return dm_single;
    }

    public void setDm_single(int dm_single) {
        this.dm_single = dm_single;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getMsgbox() {
        return msgbox;
    }

    public void setMsgbox(int msgbox) {
        this.msgbox = msgbox;
    }
}
