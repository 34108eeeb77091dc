/*
 * Decides whether a value counts as empty across strings, arrays, collections, maps and Android
 * sparse arrays, and builds on that to turn empty strings into "". The class offers only static
 * methods. Its private constructor throws, so even a reflective instantiation fails.
 */
package com.dravevel.android.emergentpro.common;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判断是否为空工具类
 */
public final class EmptyUtils {
    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断对象是否为空
     *
     * @param obj 对象
     * @return {@code true}: 是空<br> {@code false}: 不为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }

        // Only zero length counts, so a string of spaces such as " " is not empty.
        if ((obj instanceof String) && obj.toString().length() == 0) {
            return true;
        }

        // Array.getLength handles both object and primitive arrays.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }

        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }

        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }

        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // SparseLongArray exists only from API 18, so this check is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (obj instanceof SparseLongArray) && ((SparseLongArray) obj).size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * 判断对象是否非空
     *
     * @param obj 对象
     * @return {@code true}: 非空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 当字段为空时 返回 ""
     *
     * @param str
     * @return
     */
    public static String callBackNotnull(String str) {
        return !isNotEmpty(str) ? "" : str;
    }

    public static String callBackNotnullByInt(int intstr) {
        // The int is boxed to Integer, which matches none of the empty cases, so the result is
        // always its decimal text; for example, 0 gives "0".
        return !isNotEmpty(intstr) ? "" : intstr + "";
    }

    public static String callBackWeiZhi(String str) {
        return !isNotEmpty(str) ? "" : str;
    }

}
