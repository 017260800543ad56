/*
 * Holds the shared charset name for string-to-byte conversions.
 */
package com.solmetra.ues;

public class UesDefine {
    public static String DEFAULT_CHARSET = "UTF-8";
}
