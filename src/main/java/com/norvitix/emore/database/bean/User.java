/*
 * Mutable, Serializable data holder with a getter and setter per field and no logic of its own.
 * UserDao writes each scalar field to its own column and stores covers as one text value converted
 * by ListCoverConvert.
 */
package com.norvitix.emore.database.bean;

import com.norvitix.emore.bean.UserCover;

import java.io.Serializable;
import java.util.List;

/**
 * An account of the service, read by Gson from the server's JSON and stored by UserDao under its
 * id.
 */
public class User implements Serializable {

    /**
     * Null until the object is stored: UserDao binds a null id as SQL NULL, lets SQLite pick the
     * row id, and then writes that id back through setId.
     */
    private Long id;

    private String idstr;

    private String screen_name;

    private String name;

    private String remark;

    private String description;

    private String gender;

    private String avatar_large;

    /**
     * Wrapper types here and for verified_type keep an unknown value as null, which maps to a
     * nullable column; the primitives below default to false or 0 and land in NOT NULL columns.
     */
    private Boolean verified;

    private Integer verified_type;

    /**
     * Primitive, so it is false unless set and cannot express an unknown state the way verified
     * can.
     */
    private boolean following;

    private boolean follow_me;

    private int followers_count;

    private int friends_count;

    private int statuses_count;

    /**
     * A list is not a column type SQLite can hold, so UserDao turns it into a single string on
     * write and back into a list on read; a null list stays null in both directions.
     */
    private List<UserCover> covers;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public Integer getVerified_type() {
        return verified_type;
    }

    public void setVerified_type(Integer verified_type) {
        this.verified_type = verified_type;
    }

    public boolean getFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean getFollow_me() {
        return follow_me;
    }

    public void setFollow_me(boolean follow_me) {
        this.follow_me = follow_me;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFriends_count() {
        return friends_count;
    }

    public void setFriends_count(int friends_count) {
        this.friends_count = friends_count;
    }

    public int getStatuses_count() {
        return statuses_count;
    }

    public void setStatuses_count(int statuses_count) {
        this.statuses_count = statuses_count;
    }

    public List<UserCover> getCovers() {
        return covers;
    }

    public void setCovers(List<UserCover> covers) {
        this.covers = covers;
    }
}
