/*
 * Static helpers that pass a message to a commons-logging Log only when its level is enabled; the
 * logger must be non-null.
 */
package com.iflytek.iframework.log;

import org.apache.commons.logging.Log;

public class LogUtils {
	
	public static void error(Log logger,String log) {
		if(logger.isErrorEnabled())
			logger.error(log);
	}
    
	public static void info(Log logger,String log) {
		if(logger.isInfoEnabled())
			logger.info(log);
	}
	
	public static void debug(Log logger,String log) {
		if(logger.isDebugEnabled())
			logger.debug(log);
	}
	
	public static void warn(Log logger,String log) {
		if(logger.isWarnEnabled())
			logger.warn(log);
	}
      

}
