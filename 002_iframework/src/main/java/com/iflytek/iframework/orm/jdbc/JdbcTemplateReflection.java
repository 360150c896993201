package com.iflytek.iframework.orm.jdbc;

import com.iflytek.iframework.log.LogUtils;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class JdbcTemplateReflection {
	public static final Log logger = LogFactory.getLog(JdbcTemplateReflection.class);

	
	/**
	 * get the string value from the array ;
	 * @param array the Array Object to be transfered
	 * @return the string   value ;
	 */
    private static String arrayObjectToString(Object[] array) {
    	// Null or empty gives "". The output is used only for debug logging.
    	if(array==null ||array.length == 0 )
    		return "";
    	 StringBuffer sb = new StringBuffer();
    	 for(int i=0;i<array.length;i++){
    		 if(i==0)
    			 sb.append(array[i]);
    		 else
    			 sb.append(",").append(array[i]);
    	 }
    	
        return sb.toString();
    }
	
	
	

	/**
	 * call the insert interface for the entity  ;
	 * @param entity the BaseEntity be insert 
	 * @param jdbcTemplate  the jdbcTemplate be related
	 */
	public static void  executeInsert (BaseEntity entity ,JdbcTemplate jdbcTemplate) throws SecurityException,
	IllegalArgumentException, NoSuchMethodException, IllegalAccessException,
	InvocationTargetException {
	     String insertSql = ReflectionSQLUtils.reflectInsertSql(entity);
		 Object[] objsInsert = ReflectionSQLUtils.reflectInsertValues(entity);
		 // Columns and values both follow declared-field order. The sequence field gets Nextval
		 // instead of a placeholder, and its value is skipped, so the counts match.
		 jdbcTemplate.update(insertSql, objsInsert);
		 // Logging comes after the update, so a statement that throws is never logged here.
		 LogUtils.debug(logger, "[sql]"+insertSql);
		 LogUtils.debug(logger, "[values]"+arrayObjectToString(objsInsert));
	}
	
	/**
	 * call the delete interface for the entity  ;
	 * @param entity the BaseEntity 
	 * @param jdbcTemplate  the jdbcTemplate be related
	 * @return the result by the execute ;
	 */
	public static  int executeDelete(BaseEntity entity ,JdbcTemplate jdbcTemplate){
		
		// Returns 0 without touching the database when the table or keys are missing or the key
		// field and value counts differ.
		if(entity.getKeyFields()==null||entity.getKeyFields().length<=0
			||entity.getTableName()==null||entity.getTableName().trim().equals("")
			||entity.getKeyValues()==null||entity.getKeyValues().length<=0
			||entity.getKeyFields().length!=entity.getKeyValues().length){
			return 0 ;
		}
		
		// Keys {a, b} on table T give " delete from  T  where a= ?    and b= ? ", with values
		// bound in key order.
		String deleteSql = new StringBuilder(" delete from  ").append(entity.getTableName()).toString();
		for (int i = 0; i < entity.getKeyFields().length; i++) {
			if (i == 0) {
				deleteSql = new StringBuilder(deleteSql).append("  where ")
						.append(entity.getKeyFields()[i]).append("= ? ")
						.toString();
			} else {
				deleteSql = new StringBuilder(deleteSql).append("   and ")
				.append(entity.getKeyFields()[i]).append("= ? ")
				.toString();
			}
		}
		LogUtils.debug(logger, "[sql]"+deleteSql);
		LogUtils.debug(logger, "[values]"+arrayObjectToString(entity.getKeyValues()));
		return jdbcTemplate.update(deleteSql,entity.getKeyValues());
	}
}
