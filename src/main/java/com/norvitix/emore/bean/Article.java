package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.Status;

/**
 * An article and the status that carries it.
 */
public class Article extends WeiboResponse {

    public Status mblog;
    public String content;
}
