/*
 * Records the latest pool state that Proxool reports, for the request filter to read, and logs a
 * fatal message when the pool goes down.
 */
package com.iflytek.iframework.datasource.proxool;

import org.apache.log4j.Logger;
import org.logicalcobwebs.proxool.StateListenerIF;

/**
 * <p>
 * 连接池监听器，用来放在servletContext中，如果有异常，告诉前台页面
 * </p>
 */
public class ProxoolStateListener implements StateListenerIF {

	private static final Logger LOG = Logger.getLogger(ProxoolStateListener.class);

	private int state;

	/**
	 * 记录连接池状态，状态 3 表示连接池不可用
	 * @param state
	 */
	public void upStateChanged(int state) {
		// The state is assigned before the switch, so STATE_DOWN is recorded as well as every
		// other state.
		this.state = state;
		switch (state) {
		case STATE_DOWN:
			LOG.fatal("listener | appdb is down!");
			break;
		default:
			this.state = state;
		}
	}

	public int getState() {
		return state;
	}
}
