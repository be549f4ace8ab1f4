/*
 * Temporary holder for one regex-matched paragraph, tags included, before HtmlParser classifies
 * it.
 */
package com.norvitix.emore.html;

public class ParagraphBlock {
    public String text;
}
