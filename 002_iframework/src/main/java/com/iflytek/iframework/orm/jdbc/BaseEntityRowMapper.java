/*
 * Maps each ResultSet row to a fresh copy of a template entity by reflection. For every declared
 * field of the copy, it reads the column named after the field with a ResultSet getter chosen by
 * the field's type, then passes the value to the matching setXxx method.
 */
package com.iflytek.iframework.orm.jdbc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class BaseEntityRowMapper implements ParameterizedRowMapper<BaseEntity>{
	public static final Log logger = LogFactory.getLog(BaseEntityRowMapper.class);
	
	
	/**
	 * mapRow calls cloneObject on this template for every row and fills only the clone.
	 */
	private  BaseEntity entity =null;

	public BaseEntityRowMapper(BaseEntity entity){
		this.entity = entity;
	}
	@Override
	public BaseEntity mapRow(ResultSet rs, int row){
		    BaseEntity base = entity.cloneObject();		

			Class classType =base.getClass();
			Class rsType = rs.getClass();
	    	Field[] fields =  classType.getDeclaredFields();
			for(int i=0;i<fields.length;i++){
				Field field = fields[i];			
				String getName="getString";
				// Other field types fall back to getString, but no setter branch below matches
				// them, so they stay unset.
				if(Date.class.equals(fields[i].getType())){
					getName="getDate";
				}else if(String.class.equals(fields[i].getType())){
					getName="getString";
				}else if(Integer.class.equals(fields[i].getType())){
					getName="getInt";
				}else if(Long.class.equals(fields[i].getType())){
					getName="getLong";
				}
				try {
					//get reflect method;
					Method getMethod = rsType.getMethod(getName, String.class);
					//get the result 
					Object result = getMethod.invoke(rs, field.getName());
					// getInt and getLong return 0 for SQL NULL, so wasNull resets the result to
					// null before the boxed setter is called.
					if (rs.wasNull()) {
						result = null;
					}
					
					String fieldName= field.getName();
					String stringLetter  = fieldName.substring(0, 1).toUpperCase();
					String setName = new StringBuilder("set").append(stringLetter)
					.append(fieldName.substring(1)).toString();		
				
					if(String.class.equals(fields[i].getType())){
						Method setMethod = classType.getMethod(setName, String.class);
						setMethod.invoke(base, result);
					}else if(Date.class.equals(fields[i].getType())){
						Method setMethod = classType.getMethod(setName, Date.class);
						setMethod.invoke(base, result);
					}else if(Integer.class.equals(fields[i].getType())){
						Method setMethod = classType.getMethod(setName, Integer.class);
						setMethod.invoke(base, result);
					}else if(Long.class.equals(fields[i].getType())){
						Method setMethod = classType.getMethod(setName, Long.class);
						setMethod.invoke(base, result);
					}
				} catch (Exception e) {
					// A missing column or setter only logs and skips that field; the row is still
					// returned.
					logger.error(e);
					e.printStackTrace();
				} 
			}
		return base;
	}

}
