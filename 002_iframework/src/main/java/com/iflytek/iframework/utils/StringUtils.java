package com.iflytek.iframework.utils;

/**
 * 字符串工具类
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
