/*
 * Shuts down Proxool's connection pools when the servlet context is destroyed, so pooled
 * connections close with the application; contextInitialized does nothing.
 */
package com.iflytek.iframework.datasource.proxool;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.logicalcobwebs.proxool.ProxoolFacade;

public class DestroyConnectionPoolListener implements ServletContextListener {

    /**
     * 系统销毁时，关闭proxool连接池
     * @param event
     */
    public void contextDestroyed(ServletContextEvent event) {
        // 关闭proxool连接池
        ProxoolFacade.shutdown();
    }

    /**
     * 初始化
     * @param event
     */
    public void contextInitialized(ServletContextEvent event) {
    }
}
