/*
 * Pins the behaviour of three helpers: CodeUtils trimming and padding of region codes,
 * order-keeping de-duplication in CollectionObjectUtils, and LogUtils writing only at enabled
 * levels. LogUtils is checked through a dynamic-proxy Log that records each call.
 */
package com.iflytek.iframework;

import static org.junit.Assert.assertEquals;

import com.iflytek.iframework.code.CodeUtils;
import com.iflytek.iframework.log.LogUtils;
import com.iflytek.iframework.utils.CollectionObjectUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void codeLosesTrailingZeroPairsAndFillZeroCountsTheNextLevel() {
		// The three trailing "00" pairs of "340100000000" are dropped; "340101" has none and is
		// returned whole.
		assertEquals("3401", CodeUtils.interceptCode("340100000000"));
		assertEquals("340101", CodeUtils.interceptCode("340101"));
		// An all-zero code and a blank string both give an empty string.
		assertEquals("", CodeUtils.interceptCode("000000"));
		assertEquals("", CodeUtils.interceptCode(" "));
		assertEquals("000000", CodeUtils.fillZero("340100000000"));
		assertEquals("", CodeUtils.fillZero("340101"));
	}

	@Test
	public void clearListDropsRepeatsAndKeepsOrder() {
		assertEquals(Arrays.asList("b", "a", "c"), CollectionObjectUtils.clearList(Arrays.asList("b", "a", "b", "c", "a")));
	}

	@Test
	public void logUtilsWritesOnlyAtEnabledLevels() {
		final List<String> written = new ArrayList<String>();
		// Every is...Enabled query answers true except isDebugEnabled, and every other call is
		// recorded as method:first-argument, so only the debug message should be missing.
		Log log = (Log) Proxy.newProxyInstance(Log.class.getClassLoader(), new Class<?>[] { Log.class }, (proxy, method, args) -> {
			if (method.getName().startsWith("is")) {
				return !method.getName().equals("isDebugEnabled");
			}
			written.add(method.getName() + ":" + args[0]);
			return null;
		});
		LogUtils.debug(log, "d");
		LogUtils.info(log, "i");
		LogUtils.warn(log, "w");
		LogUtils.error(log, "e");
		assertEquals(Arrays.asList("info:i", "warn:w", "error:e"), written);
	}
}
