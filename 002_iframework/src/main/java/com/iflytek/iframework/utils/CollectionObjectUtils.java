/*
 * Removes duplicates from a list by equals, keeping the first of each in order; a null element
 * makes any later element's check throw NullPointerException.
 */
package com.iflytek.iframework.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionObjectUtils {
	
	/***
	 * 对 List中的对象进行删除重复元素
	 */
	public static <T> List<T> clearList(List<T> list){
		List<T> retList = new ArrayList<T>();
		
	    for(T obj:list){
	    	boolean isHas =false;	    	
	    	for(T reObj:retList){
	    		if(reObj.equals(obj)){
	    			isHas = true;
	    			break;
	    		}
	    	}
	    	
	    	if(!isHas)
	    		retList.add(obj);
	    }
		return retList;
	}

}
