/*
 * Parameters sent with an upload, including a nested watermark description.
 */
package com.norvitix.emore.bean;

public class UploadParams {

    /**
     * Starts as "localfile", and print_mark starts as "1", unless a caller overwrites them.
     */
    public String createtype = "localfile";
    public String print_mark = "1";
    public String ori;
    public Watermark markpos;
    public String raw_md5;

    public static class Watermark {

        public String url;
        public int logo;
        public String nick;
        public int markpos;
        public int version;
    }

}
