package com.iflytek.iframework.orm.jdbc;

/**
 * the entity base class
 */
public abstract class BaseEntity {

	
	
	/**
	 * clone a object ;
	 * @return cloned object; 
	 */
	public abstract BaseEntity cloneObject();

	/**
	 * return the entity corresponding tablename;
	 * @return table name; 
	 */	
	public abstract String  getTableName();
	
	/**
	 * return the entity primary sequence name;
	 * @return sequence name; 
	 */	
	public abstract String  getSequenceName();
	

	/**
	 * return the entity primary sequence value  corresponding the field name;
	 * @return field name; 
	 */	
	public abstract String  getSequenceFieldName();
	
	/**
	 * return the entity primary members corresponding field names;
	 * @return the field names which used primary key; 
	 */	
	public abstract String[]  getKeyFields();

	
	/**
	 * return the entity primary members corresponding field values;
	 * @return the values of the primary key fields; 
	 */		
	public abstract Object[]  getKeyValues();
	
	
}
