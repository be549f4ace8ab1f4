package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 * One of this account's groups of people, and whether it holds a given user.
 */
public class GroupAboutUser implements Serializable {

    public long id;
    public String name;
    public boolean member;
}
