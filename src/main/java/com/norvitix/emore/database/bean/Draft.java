package com.norvitix.emore.database.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post or comment kept before or while it is sent, the DRAFT table's row. status and type are
 * the codes the publish presenters set; extentId is the status a comment or repost belongs to.
 */
public class Draft implements Serializable {

    private Long id;

    private Long create_at;

    private Integer status;

    private Integer type;

    private String content;

    private List<String> images;

    private long extentId;

    private long extentId2;

    private boolean isImageOriginal;

    private String extendString;

    public Draft() {
    }

    /**
     * Arguments follow the DRAFT column order that DraftDao.readEntity reads.
     */
    public Draft(Long id, Long create_at, Integer status, Integer type, String content,
            List<String> images, long extentId, long extentId2, boolean isImageOriginal, String extendString) {
        this.id = id;
        this.create_at = create_at;
        this.status = status;
        this.type = type;
        this.content = content;
        this.images = images;
        this.extentId = extentId;
        this.extentId2 = extentId2;
        this.isImageOriginal = isImageOriginal;
        this.extendString = extendString;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getExtentId() {
        return extentId;
    }

    public void setExtentId(long extentId) {
        this.extentId = extentId;
    }

    public long getExtentId2() {
        return extentId2;
    }

    public void setExtentId2(long extentId2) {
        this.extentId2 = extentId2;
    }

    public boolean getIsImageOriginal() {
        return isImageOriginal;
    }

    public void setIsImageOriginal(boolean isImageOriginal) {
        this.isImageOriginal = isImageOriginal;
    }

    public String getExtendString() {
        return extendString;
    }

    public void setExtendString(String extendString) {
        this.extendString = extendString;
    }

    /**
     * Drafts with the same id are the same draft, so a copy loaded again or sent in an event
     * matches the one a list holds.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Draft && id != null && id.equals(((Draft) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
