/*
 * Holds numeric error codes as public static fields, plus a Long-keyed map that a static
 * initializer fills with display text for two of them.
 */
package com.norvitix.emore.api;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public abstract class ApiErrorCodes {
    public static int ERROR_CODE_401 = 401;
    public static int ERROR_CODE_403 = 403;
    public static long ERROR_CODE_21327 = 21327;
    public static long ERROR_CODE_5011031181 = 5011031181L;
    public static long ERROR_CODE_5011031072 = 5011031072L;
    public static long ERROR_CODE_21315 = 21315;
    public static long ERROR_CODE_21301 = 21301;

    /**
     * 短时间不能提交相同的信息
     */
    public static long ERROR_DUPLICATE_MESSAGE = 20019;
    /**
     * 你没有关注该用户
     */
    public static long ERROR_NOT_FOLLOWING_USER = 20522;

    // Display messages for some of the error codes above
    public static final Map<Long, String> ERROR_MESSAGES = new ArrayMap<>();

    static {
        // Keys autobox to Long, so a lookup must pass a long or Long; an int such as
        // ERROR_CODE_401 boxes to Integer and never matches.
        ERROR_MESSAGES.put(ERROR_DUPLICATE_MESSAGE, "短时间不能提交相同的信息");
        ERROR_MESSAGES.put(ERROR_NOT_FOLLOWING_USER, "你没有关注该用户");
    }
}
