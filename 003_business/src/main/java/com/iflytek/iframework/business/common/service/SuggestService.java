/*
 * Counts and pages rows of a caller-named table for an auto-suggest lookup, using native SQL that
 * matches the key case-insensitively as a prefix of the code column or as a substring of the name
 * or pinyin column. getCount and getValue build the same WHERE clause, so the count agrees with
 * the rows that getValue pages through. getValue maps each row onto ZiDian by column alias and
 * flattens it to a "code | name | pinyin" string.
 */
package com.iflytek.iframework.business.common.service;

import com.iflytek.iframework.business.common.vo.ZiDian;
import com.iflytek.iframework.orm.hibernate.HibernateEntityDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.transform.Transformers;

/**
 * 模糊查询 service 
 */
public class SuggestService extends HibernateEntityDao<Object>{
	
	/**
	 * 功能描述：获取TABLE的记录总数
	 * @param tableName
	 * @param tableCode
	 * @param tableCn
	 * @param tablePy
	 * @param key
	 * @return int
	 * @throws SQLException 
	 */
	public int getCount(String tableName,String tableCode,String tableCn,String tablePy,String key) throws SQLException{
		StringBuffer sql = new StringBuffer();
        sql.append("SELECT count(*) FROM ").append(tableName).append(" WHERE (Lower(").append(tableCode).append(") LIKE Lower(:prefixKey) OR Lower(");
        sql.append(tableCn).append(") LIKE Lower(:containKey) OR Lower(");
        sql.append(tablePy).append(") LIKE Lower(:containKey))");
      // The count comes back as whatever numeric type the driver returns, so it is turned into
      // text and then parsed as an int.
      return Integer.parseInt(super.getSession().createSQLQuery(sql.toString())
              .setParameter("prefixKey", key + "%").setParameter("containKey", "%" + key + "%")
              .uniqueResult().toString());
		
	}
	
	/**
	 * 功能描述：获取TABLE的所有记录详细信息
	 * @param tableName
	 * @param tableCode
	 * @param tableCn
	 * @param tablePy
	 * @param key
	 * @return List<String>
	 */
    public List<String> getValue(String tableName,String tableCode,String tableCn,String tablePy,String key,int currPage,int pageNum) throws SQLException{
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT DM, MC, PYJC, ROW_NUM from (");
        sql.append("SELECT ").append(tableCode).append(" DM").append(",").append(tableCn).append(" MC").append(",").append(tablePy).append(" PYJC").append(", ROWNUM ROW_NUM FROM (");
        sql.append("SELECT ").append(tableCode).append(",").append(tableCn).append(",").append(tablePy);
        sql.append(" FROM ").append(tableName).append(" WHERE (Lower(");
        sql.append(tableCode).append(") LIKE Lower(:prefixKey) OR Lower(");
        sql.append(tableCn).append(") LIKE Lower(:containKey) OR Lower(");
        sql.append(tablePy).append(") LIKE Lower(:containKey)) ");
        // The nested ROWNUM filters give a page that starts at 1: with pageNum 10 and currPage 3,
        // the inner query keeps rows up to 30 and the outer one keeps ROW_NUM greater than 20, so
        // rows 21 to 30 come back. Rows are sorted by code before ROWNUM is assigned, so the pages
        // stay stable.
        sql.append("ORDER BY  ").append(tableCode).append(" ) T WHERE ROWNUM <= ").append(pageNum*currPage);
        sql.append(" ) WHERE ROW_NUM > ").append(pageNum*(currPage-1));
		List<String> values = new ArrayList<String>();
		// aliasToBean fills ZiDian through setters named after the aliases DM, MC, PYJC and
		// ROW_NUM, so these aliases and the bean's properties must stay in step.
		@SuppressWarnings("unchecked")
		List<ZiDian> ziDianList = super.getSession().createSQLQuery(sql.toString())
				.setParameter("prefixKey", key + "%").setParameter("containKey", "%" + key + "%")
				.setResultTransformer(Transformers.aliasToBean(ZiDian.class)).list();
		for (ZiDian zd : ziDianList) {
			// A null column shows up here as the text "null".
			values.add(zd.getDM()+" | "+zd.getMC()+" | "+zd.getPYJC());
		}
		return values;
    }
    

}
