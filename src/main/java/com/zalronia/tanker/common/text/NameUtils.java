/*
 * Picks the part of a string after its last dot or after its last slash.
 */
package com.zalronia.tanker.common.text;

public class NameUtils {
    /**
     * Returns "" when the name has no dot, e.g. "readme"; "a.tar.gz" gives "gz".
     */
    public static String lastDotSegment(String fullName) {
        String[] parts = fullName.trim().split("\\.");
        if (parts.length >= 2) {
            return parts[parts.length - 1];
        }
        return "";
    }

    public static String fileName(String url) {
        String[] parts = url.replaceAll("\\\\", "/").split("/");
        if (parts.length > 1) {
            return parts[parts.length - 1];
        }
        return "";
    }
}
