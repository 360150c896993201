/*
 * Unchecked exception without extra state, so callers need not declare it.
 */
package com.iflytek.common.security.exception;

/**
 * 当前没有用户（未登录或用户不存在）时抛出
 */
public class MissUserSessionException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
