/*
 * Exercises the Proxool integration over a real pool aliased appdb on an in-memory H2 database. It
 * covers DbConnectionStateFilter, whose init leaves a state listener in the servlet context;
 * ProxoolConnectionListener, which logs failing SQL; and DestroyConnectionPoolListener, which
 * shuts pools down. Before each test, the pool is registered only if no alias exists, and the
 * filter is initialised again. The filter is expected to pass requests on while the pool is up and
 * to redirect to the db page under the context path while it is down.
 */
package com.iflytek.iframework.datasource.proxool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.ServletContextEvent;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;
import org.logicalcobwebs.proxool.ProxoolFacade;
import org.logicalcobwebs.proxool.StateListenerIF;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

public class ProxoolTest {

	private final MockServletContext servletContext = new MockServletContext();

	private final DbConnectionStateFilter filter = new DbConnectionStateFilter();

	/** a real pool aliased appdb, which the filter's init registers its listeners on */
	@Before
	public void poolAndFilter() throws Exception {
		// The check is on the alias count rather than a flag, because the destroy test removes the
		// pool and a test run after it must register it again.
		if (ProxoolFacade.getAliases().length == 0) {
			// Loading ProxoolDriver registers it with DriverManager, which the "proxool.appdb"
			// connection below needs.
			Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
			Properties info = new Properties();
			info.setProperty("user", "sa");
			info.setProperty("password", "");
			// The string has the form proxool.alias:driver class:url, naming the alias appdb over
			// H2.
			ProxoolFacade.registerConnectionPool("proxool.appdb:org.h2.Driver:jdbc:h2:mem:appdb", info);
		}
		filter.init(new MockFilterConfig(servletContext));
	}

	private MockHttpServletResponse request(MockFilterChain chain) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setContextPath("/app");
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, chain);
		return response;
	}

	@Test
	public void filterPassesOnWhileUpAndRedirectsToDbJspWhileDown() throws Exception {
		MockFilterChain chain = new MockFilterChain();
		// While the pool is up, there is no redirect and the chain receives the request.
		assertNull(request(chain).getRedirectedUrl());
		assertTrue(chain.getRequest() != null);

		StateListenerIF listener = (StateListenerIF) servletContext.getAttribute("proxoolStateListener");
		// Reporting the pool as down should make the filter redirect and leave the chain uncalled.
		listener.upStateChanged(StateListenerIF.STATE_DOWN);
		chain = new MockFilterChain();
		assertEquals("/app/commons/db.jsp", request(chain).getRedirectedUrl());
		assertNull(chain.getRequest());

		// A quiet state counts as up again, so requests pass on once more.
		listener.upStateChanged(StateListenerIF.STATE_QUIET);
		chain = new MockFilterChain();
		request(chain);
		assertTrue(chain.getRequest() != null);
	}

	@Test
	public void aFailingSqlReachesTheConnectionListener() throws Exception {
		// Captures the listener's log at DEBUG, where the failing statement is expected as
		// "listener | " plus the SQL.
		Logger log = Logger.getLogger(ProxoolConnectionListener.class);
		StringWriter written = new StringWriter();
		log.addAppender(new WriterAppender(new SimpleLayout(), written));
		log.setLevel(Level.DEBUG);
		try (Connection connection = DriverManager.getConnection("proxool.appdb")) {
			connection.createStatement().execute("select * from no_such_table");
		} catch (SQLException expected) {
			assertTrue(written.toString().contains("listener | select * from no_such_table"));
			return;
		}
		// Reached only if the SQL did not throw.
		throw new AssertionError("the SQL did not fail");
	}

	@Test
	public void destroyListenerShutsThePoolDown() {
		new DestroyConnectionPoolListener().contextDestroyed(new ServletContextEvent(servletContext));
		// No alias is left after shutdown, so the next @Before registers the pool again.
		assertEquals(0, ProxoolFacade.getAliases().length);
	}
}
