package com.norvitix.emore.bean;

import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;

import java.io.Serializable;
import java.util.Date;

/**
 * One like: on a status, or on a comment when attitude_type says so.
 */
public class Attitude implements Serializable {

    public User user;
    public int attitude_type;
    public Comment comment;
    public Status status;
    public String source;
    public Date created_at;
}
