package com.norvitix.emore.bean;

/**
 * A library the app uses: its name, author, licence and project page.
 */
public class License {

    public String name;
    public String author;
    public String type;
    public String url;

    public License(String name, String author, String type, String url) {
        this.name = name;
        this.author = author;
        this.type = type;
        this.url = url;
    }
}
