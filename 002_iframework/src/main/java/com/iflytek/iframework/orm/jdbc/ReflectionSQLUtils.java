/*
 * Builds an Oracle-style INSERT statement and its bind values from an entity's declared fields by
 * reflection. reflectInsertSql lists every field as a column, using the sequence's Nextval for the
 * sequence field and ? for the rest. reflectInsertValues calls each field's getter in the same
 * getDeclaredFields order, skipping the sequence field, so the values line up with the
 * placeholders.
 */
package com.iflytek.iframework.orm.jdbc;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionSQLUtils {
	/**
	 * get the insert sql by the entity Object
	 * 
	 * @param entity
	 *            the BaseEntity be inserted
	 * @return sql insert string for entity;
	 */
	public static String reflectInsertSql(BaseEntity entity) {
		 return reflectInsertSqlForOracle(entity);
	}
	
	
	private static String reflectInsertSqlForOracle(BaseEntity entity) {
		Class classType = entity.getClass();
		Field[] fields = classType.getDeclaredFields();
		StringBuffer psSqlStart = new StringBuffer();
		psSqlStart.append(" insert into  ").append(entity.getTableName()).append("(");
		StringBuffer psSqlEnd = new StringBuffer();
		psSqlEnd.append("  values ( ");
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			// The first column gets no leading comma; e.g. fields id,name with id as the sequence
			// field, table T and sequence S give " insert into  T(id,name)  values ( S.Nextval , ?
			// )".
			if (i == 0) {
				psSqlStart.append(fieldName);
			} else {
				psSqlStart.append(",").append(fieldName);
			}
			
			if (i == 0) {
				if(fieldName.equals(entity.getSequenceFieldName())){
					psSqlEnd.append(entity.getSequenceName()).append(".Nextval");
				}else{
					psSqlEnd.append("?");
				}
			} else {
				if(fieldName.equals(entity.getSequenceFieldName())){
					psSqlEnd.append(",").append(entity.getSequenceName()).append(".Nextval");
				}else{
					psSqlEnd.append(" , ? ");
				}
			}
			
		}
		psSqlEnd.append(")");
		psSqlStart.append(")");
		return new StringBuilder(psSqlStart.toString()).append(psSqlEnd.toString()).toString();
	}
	
	

	/**
	 * get the Object value by the method name;
	 * 
	 * @param entity
	 *            the BaseEntity be inserted
	 * @return Object by the Object array;
	 */
	public static Object[] reflectInsertValues(BaseEntity entity)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		List list = new ArrayList();
		Class classType = entity.getClass();
		Field[] fields = classType.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			//skip the primary sequence field
			if(fieldName.equals(entity.getSequenceFieldName())){
				continue;
			}
			String stringLetter = fieldName.substring(0, 1).toUpperCase();
			String getName = new StringBuilder("get").append(stringLetter)
					.append(fieldName.substring(1)).toString();
			// Requires a public no-argument getter named get plus the capitalised field name, or
			// NoSuchMethodException propagates to the caller.
			Method getMethod = classType.getMethod(getName);
			Object result = getMethod.invoke(entity);
			list.add(result);
		}
		return list.toArray();
	}
}
