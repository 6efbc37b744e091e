package com.veltetra.h5.main_find.article.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the img tags of the editor's HTML and their src values.
 */
public class HtmlImageParser {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Returns the src of one img tag, e.g. {@code <img src="/a.jpg"/>} gives "/a.jpg"; "" when the
     * tag has none.
     */
    public static String getImageSrc(String imgTag) {
        if (imgTag == null) {
            return "";
        }
        Matcher matcher = IMG_SRC.matcher(imgTag);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Returns the src of every img tag in document order; with distinct true a source that occurs
     * again is listed only once.
     */
    public static List<String> getImageSrcList(String html, boolean distinct) {
        List<String> srcList = new ArrayList<>();
        if (html == null) {
            return srcList;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        while (matcher.find()) {
            String src = getImageSrc(matcher.group());
            if (src.length() == 0 || (distinct && srcList.contains(src))) {
                continue;
            }
            srcList.add(src);
        }
        return srcList;
    }

    /**
     * Cuts the HTML into its img tags and the text between them, in document order, e.g.
     * "a<img src=\"x\"/>b" gives "a", "<img src=\"x\"/>", "b". Empty pieces are left out.
     */
    public static List<String> splitByImageTag(String html) {
        List<String> parts = new ArrayList<>();
        if (html == null) {
            return parts;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                parts.add(html.substring(last, matcher.start()));
            }
            parts.add(matcher.group());
            last = matcher.end();
        }
        if (last < html.length()) {
            parts.add(html.substring(last));
        }
        return parts;
    }
}
