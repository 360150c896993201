/*
 * Spring HibernateDaoSupport base that builds native SQL queries on the current session with
 * positional parameters.
 */
package com.iflytek.iframework.orm.hibernate;

import org.hibernate.SQLQuery;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate DAO 基类
 * @param <T> 实体类型
 */
public class HibernateEntityDao<T> extends HibernateDaoSupport {

	/**
	 * 创建SQL查询，values按顺序绑定到sql中的?
	 */
	public SQLQuery createSqlQuery(String sql, Object[] values) {
		SQLQuery query = getSession().createSQLQuery(sql);
		// Index 0 binds the first ?; a null values array throws NullPointerException.
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query;
	}
}
