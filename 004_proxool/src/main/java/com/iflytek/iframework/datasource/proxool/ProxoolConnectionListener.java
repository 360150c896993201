package com.iflytek.iframework.datasource.proxool;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.logicalcobwebs.proxool.ConnectionListenerIF;

/**
 * Registered on the appdb pool by DbConnectionStateFilter.init; only failed statements produce
 * output, the other callbacks do nothing.
 */
public class ProxoolConnectionListener implements ConnectionListenerIF {

	private static final Logger LOG = Logger.getLogger(ProxoolConnectionListener.class);

	/**
	 *
	 * onBirth
	 * @param conn
	 * @throws SQLException
	 * {@inheritDoc}
	 */
	public void onBirth(Connection conn) throws SQLException {
    }

	/**
	 *
	 * onDeath
	 * @param conn
	 * @param reasonCode
	 * @throws SQLException
	 * {@inheritDoc}
	 */
	public void onDeath(Connection conn, int reasonCode) throws SQLException {
    }

	/**
	 *
	 * onExecute
	 * @param sql
	 * @param time
	 * {@inheritDoc}
	 */
	public void onExecute(String sql, long time) {
	}

	/**
	 *
	 * onFail
	 * @param sql
	 * @param ex
	 * {@inheritDoc}
	 */
	public void onFail(String sql, Exception ex) {
		// The guard avoids building the message unless debug is on; only the SQL is logged, not
		// the exception.
		if (LOG.isDebugEnabled())
			LOG.debug("listener | " + sql);
	}
}
