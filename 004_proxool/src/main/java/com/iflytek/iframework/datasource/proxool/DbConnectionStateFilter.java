/*
 * Redirects each request to a database error page while Proxool reports the "appdb" pool as down,
 * and passes it on otherwise. init creates a state listener and registers it with Proxool for that
 * alias, along with a connection listener. It stores the state listener in the servlet context as
 * "proxoolStateListener" and keeps the filter config. doFilter reads the listener back through
 * that config on every request, so it needs init to have run first.
 */
package com.iflytek.iframework.datasource.proxool;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.logicalcobwebs.proxool.ProxoolException;
import org.logicalcobwebs.proxool.ProxoolFacade;
import org.logicalcobwebs.proxool.StateListenerIF;

public class DbConnectionStateFilter implements Filter {

	/** 串行版本号 */
	private static final long serialVersionUID = -1195593114539771906L;

	private FilterConfig config;

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
		StateListenerIF proxoolStateListener = (StateListenerIF) config.getServletContext().getAttribute("proxoolStateListener");
		// 状态 3：连接池不可用，跳转到数据库错误页面
		if (((ProxoolStateListener) proxoolStateListener).getState() == StateListenerIF.STATE_DOWN) {
			HttpServletRequest hRequest = (HttpServletRequest) request;
			HttpServletResponse hResponse = (HttpServletResponse) response;
			// The context path prefix keeps the redirect inside this web application: a context
			// path of /app gives /app/commons/db.jsp.
			String url = hRequest.getContextPath() + "/commons/db.jsp";
			hResponse.sendRedirect(url);
		} else {
			filterChain.doFilter(request, response);
		}
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		StateListenerIF proxoolStateListener = new ProxoolStateListener();
		try {
			ProxoolFacade.addStateListener("appdb", proxoolStateListener);
			ProxoolFacade.addConnectionListener("appdb", new ProxoolConnectionListener());
		} catch (ProxoolException e) {
			e.printStackTrace();
		}

		ServletContext ctx = filterConfig.getServletContext();
		// The listener is stored even when registration throws, because the exception is only
		// printed and init carries on.
		ctx.setAttribute("proxoolStateListener", proxoolStateListener);

		this.config = filterConfig;
	}

}
