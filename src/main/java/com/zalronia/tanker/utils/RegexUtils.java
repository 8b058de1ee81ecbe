/*
 * Parses URL query parameters into a map and checks that text uses only letters, digits,
 * underscores and CJK ideographs.
 */
package com.zalronia.tanker.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> map = new HashMap<>();
        // When there is no '?', indexOf gives -1, so the whole string is kept.
        query = query.substring(query.indexOf("?") + 1);//先去掉?及之前的部分
        for (String param : query.split("&")) {
            String pair[] = param.split("=");
            // Repeated keys keep the last value; "a=b=c" stores "b", and a parameter without '='
            // throws ArrayIndexOutOfBoundsException.
            map.put(pair[0], pair[1]);
            LogUtils.error("RegexUtil", "parseUrl: =====================>" + pair[0] + ":" + pair[1]);
        }
        return map;
    }

    /**
     * 只能输入大小写字母、汉字、下划线跟数字
     */
    public static boolean isWordText(String name) {
        String regex = "[^A-Za-z0-9_\\u4E00-\\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(name);
        // Searches for any character outside the allowed set, so an empty string passes.
        boolean isMatch = matcher.find();
        return !isMatch;
    }
}
