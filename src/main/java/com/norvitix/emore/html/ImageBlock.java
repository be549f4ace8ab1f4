/*
 * Data holder for one image found in parsed HTML, keeping its src attribute value.
 */
package com.norvitix.emore.html;

public class ImageBlock {

    public String src;

}
