/*
 * Only the key is fixed, and it is set once by the constructor. Every other field starts at 0,
 * false or null and is filled through its setter before the bean is handed on. The getters return
 * exactly what was set, with no checks, so a field that was never set reads back as its default.
 */
package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.bean.response.Cpt;

import java.io.Serializable;
import java.util.List;

/**
 * What is handed to the background sender: a status, comment, reply or repost (type), its text,
 * pictures and the ids it answers (extendId, extendId2), under the event key it is sent for.
 */
public class PublishBean implements Serializable {

    /**
     * Final: the event key stays the same for the whole life of the bean.
     */
    private final String key;
    /**
     * 0 until setId is called.
     */
    private long id;
    private int type;
    private long extendId;
    private long extendId2;
    /**
     * Free text that goes with extendId and extendId2; null unless it is set.
     */
    private String extendString;
    private String text;
    /**
     * The list is stored as passed, not copied, so later changes to it by the caller show here
     * too.
     */
    private List<String> pics;
    /**
     * False by default, so the pictures are sent at the size the sender picks unless this is set.
     */
    private boolean imageOriginal;
    /**
     * Whether the item is sent as both a comment and a repost; false unless set.
     */
    private boolean commentAndRepost;
    private int visible;
    /**
     * The place the item is sent from; null when none was chosen.
     */
    private AddressResponse.Pois pois;
    private Cpt cpt;
    /**
     * Stored and returned unchanged; 0 until set.
     */
    private int startServiceId;

    public PublishBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getExtendId() {
        return extendId;
    }

    public void setExtendId(long extendId) {
        this.extendId = extendId;
    }

    public long getExtendId2() {
        return extendId2;
    }

    public void setExtendId2(long extendId2) {
        this.extendId2 = extendId2;
    }

    public String getExtendString() {
        return extendString;
    }

    public void setExtendString(String extendString) {
        this.extendString = extendString;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public boolean isImageOriginal() {
        return imageOriginal;
    }

    public void setImageOriginal(boolean imageOriginal) {
        this.imageOriginal = imageOriginal;
    }

    public boolean isCommentAndRepost() {
        return commentAndRepost;
    }

    public void setCommentAndRepost(boolean commentAndRepost) {
        this.commentAndRepost = commentAndRepost;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public AddressResponse.Pois getPois() {
        return pois;
    }

    public void setPois(AddressResponse.Pois pois) {
        this.pois = pois;
    }

    public Cpt getCpt() {
        return cpt;
    }

    public void setCpt(Cpt cpt) {
        this.cpt = cpt;
    }

    public int getStartServiceId() {
        return startServiceId;
    }

    public void setStartServiceId(int startServiceId) {
        this.startServiceId = startServiceId;
    }
}
