package com.norvitix.emore.database.bean;

import java.io.Serializable;

/**
 * The full text of a status whose text the server truncated.
 */
public class LongText implements Serializable {

    public String content;
}
