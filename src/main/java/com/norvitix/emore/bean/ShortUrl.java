package com.norvitix.emore.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One entry of a status's url_struct: a short link, what it points to and its pictures.
 */
public class ShortUrl implements Serializable {

    public String short_url;
    public String ori_url;
    public String url_title;
    public String url_type_pic;
    public List<String> pic_ids;
    public Map<String, UrlImageInfo> pic_infos;
}
