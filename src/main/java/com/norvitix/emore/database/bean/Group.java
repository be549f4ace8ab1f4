package com.norvitix.emore.database.bean;

import java.io.Serializable;

/**
 * A group of followed users; GroupDao keys it by idstr, while the API calls take the numeric id.
 */
public class Group implements Serializable {

    private Long id;

    private String idstr;

    private String name;

    private int member_count;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }
}
