/*
 * Checks that HtmlParser.parse returns an ordered list of TextBlock and ImageBlock objects. The
 * one case wraps an img tag without a closing slash in its own paragraph and expects it as the
 * middle of three blocks.
 */
package com.norvitix.emore.html;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * An article's html, split into its paragraphs' texts and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {

    @Test
    public void aPictureInAnUnclosedImgTagStaysBetweenTheTexts() {
        List<Object> blocks = HtmlParser.parse("<p>before</p><p><img src=\"a.png\"></p><p>after</p>");
        // Three paragraphs give exactly three blocks, so the img tag neither swallows the text
        // after it nor adds an empty block.
        assertEquals(3, blocks.size());
        assertEquals("before", ((TextBlock) blocks.get(0)).text);
        assertEquals("a.png", ((ImageBlock) blocks.get(1)).src);
        assertEquals("after", ((TextBlock) blocks.get(2)).text);
    }
}
