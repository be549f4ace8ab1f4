package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.UrlInfo;

import java.util.List;

/**
 * The reply to a short-link expansion: one entry for each link asked about, with the long URL it
 * stands for and whether it could be expanded.
 */
public class ShortUrlExpandResponse extends WeiboResponse {

    public List<UrlInfo> urls;
}
