/*
 * Builds a URL path by joining segments with single slashes onto a base. Each append method
 * returns the builder so calls can be chained, and build or toString returns the text built so
 * far.
 */
package cn.talnerex.phonewo.service;

/**
 * 专门用于拼接URL时使用的辅助类，只用于组装/格式的路径。
 */
public class UrlPathBuilder {

    /**
     * Grows with each append; build does not reset it, so later appends extend the same path.
     */
    private StringBuilder path;

    public UrlPathBuilder(String baseUrl) {
        // Removes only one trailing slash: "a//" becomes "a/", and appending "x" then gives
        // "a//x". A null base throws NullPointerException.
        if (baseUrl.endsWith(String.valueOf('/'))) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        this.path = new StringBuilder(baseUrl);
    }

    public UrlPathBuilder appendSegments(Object... segments) {
        if (segments != null) {
            StringBuilder sb = this.path;
            for (Object segment : segments) {
                // Null segments are skipped with no slash; for example, "base" with ("u", null, 3)
                // gives "base/u/3".
                if (segment != null) {
                    sb.append('/').append(segment);
                }
            }
        }
        return this;
    }

    public UrlPathBuilder appendIntSegment(int segment) {
        this.path.append('/').append(segment);
        return this;
    }

    public UrlPathBuilder appendLongSegment(long segment) {
        this.path.append('/').append(segment);
        return this;
    }
    
    public UrlPathBuilder appendSegment(String segment) {
        // Unlike appendSegments, a null segment is written as the text null after the slash.
        this.path.append('/').append(segment);
        return this;
    }

    public String build() {
        return this.path.toString();
    }

    @Override
    public String toString() {
        // Same text as build(), so the builder can be used directly in string concatenation.
        return build();
    }
}
