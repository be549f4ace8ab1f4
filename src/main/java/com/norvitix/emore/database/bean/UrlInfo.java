/*
 * Plain holder for one short-URL lookup: the short form, its long form, an int type and a boolean
 * result, with a getter and setter for each.
 */
package com.norvitix.emore.database.bean;

/**
 * What a short URL expands to, keyed by the short URL.
 */
public class UrlInfo {

    private String url_short;

    private String url_long;

    private int type;

    private boolean result;

    /**
     * The only constructor, so every instance starts with all four values set; there is no
     * no-argument constructor.
     */
    public UrlInfo(String url_short, String url_long, int type, boolean result) {
        this.url_short = url_short;
        this.url_long = url_long;
        this.type = type;
        this.result = result;
    }

    public String getUrl_short() {
        return url_short;
    }

    public void setUrl_short(String url_short) {
        this.url_short = url_short;
    }

    public String getUrl_long() {
        return url_long;
    }

    public void setUrl_long(String url_long) {
        this.url_long = url_long;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
