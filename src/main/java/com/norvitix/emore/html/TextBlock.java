/*
 * Holds one paragraph's text after HtmlParser removes the plain <p> and </p> tags.
 */
package com.norvitix.emore.html;

public class TextBlock {
    public String text;
}
