/*
 * Turns an HTML string into an ordered list of ImageBlock and TextBlock objects. A regex first
 * cuts the string into paragraph matches, and each paragraph is then handled on its own.
 * Paragraphs containing "img" go to an XML pull parser, which reports img start tags. The other
 * paragraphs have their bare <p> and </p> tags stripped. A parse error ends the scan of that
 * paragraph only, keeping any images already added, and the loop moves on to the next paragraph.
 */
package com.norvitix.emore.html;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HtmlParser {

    // Splits the html into <p> paragraphs; paragraphs with an image yield ImageBlocks, the others TextBlocks
    public static List<Object> parse(String html) {
        List<ParagraphBlock> paragraphBlocks = new ArrayList<>();
        List blocks = new ArrayList();
        // Because the body is non-greedy, each match ends at the first </p> after its start. Text
        // outside any paragraph pair is dropped. Without DOTALL, . does not match line
        // terminators, so a paragraph whose body spans a newline yields no match.
        Matcher htmlMatcher = PATTERN.matcher(html);
        while (htmlMatcher.find()) {
            ParagraphBlock tmp = new ParagraphBlock();
            // group() is the whole match, so the stored text still includes the opening tag with
            // its attributes and the closing </p>.
            tmp.text = htmlMatcher.group();
            paragraphBlocks.add(tmp);
        }

        for (ParagraphBlock block : paragraphBlocks) {
            // This is a plain substring test, so "img" anywhere in the paragraph, even inside a
            // word, sends it down the parser branch. That branch adds only the images it finds and
            // none of the paragraph's text.
            if (block.text.contains("img")) {
                try {
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    try {
                        // The paragraph is encoded with the platform default charset and read back
                        // as UTF-8; on Android the default charset is UTF-8, so the two agree.
                        xmlPullParser.setInput(new ByteArrayInputStream(block.text.getBytes()), "UTF-8");
                        int eventType = xmlPullParser.getEventType();
                        ImageBlock imageBlock = null;
                        // The loop ends at END_DOCUMENT or when next() throws; either way, images
                        // added before that point stay in blocks.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    String name = xmlPullParser.getName();
                                    if ("img".equals(name)) {
                                        imageBlock = new ImageBlock();
                                        // getAttributeValue returns null when the attribute is
                                        // absent, so an img without src still yields an ImageBlock
                                        // whose src is null.
                                        imageBlock.src = xmlPullParser.getAttributeValue(null, "src");
                                        // An image is emitted at its start tag, since HTML leaves
                                        // img unclosed and the parser then throws at the next
                                        // end tag.
                                        blocks.add(imageBlock);
                                    }
                                    break;
                            }
                            eventType = xmlPullParser.next();
                        }
                    } catch (XmlPullParserException ignored) {}
                }catch (IOException e){}
            }else {
                TextBlock t = new TextBlock();
                // Only the exact lowercase <p> and </p> strings are removed. An opening tag with
                // attributes, such as <p class="x">, and any inline markup remain in the text.
                t.text = block.text.replace("<p>", "").replace("</p>", "");
                blocks.add(t);
            }
        }
        // Elements are ImageBlock or TextBlock instances in document order, so callers must check
        // each element with instanceof.
        return blocks;
    }

    /**
     * <p[^>]*> accepts any attributes up to the first >. It also matches tags that merely start
     * with p, such as <pre>, which then run to the next </p>.
     */
    private static final Pattern PATTERN = Pattern.compile("<p[^>]*>(.*?)</p>");
}
