/*
 * Trims trailing "00" pairs from a code and builds a string of the zeros left over after that
 * trimming.
 */
package com.iflytek.iframework.code;

import org.apache.commons.lang.StringUtils;

public class CodeUtils {
	public static String interceptCode(String code){
		if(StringUtils.isNotBlank(code) && code.length()>=2){
			if(code.substring(code.length()-2).equals("00"))
				return interceptCode(code.substring(0, code.length()-2));
			else
				return code;
		}else{
			return "";
		}
		
	}
	public static String fillZero(String code){
		int length = code.length();
		String shortCode = interceptCode(code);
		// Example: "110000" trims to "11", so 6-2-2 gives "00"; a negative count gives "".
		int len = length - shortCode.length() - 2;	
		String retCode = "";
		for(int j=0; j<len; j++)
			retCode =retCode+ "0" ;
		return retCode;
	}
	public static void main(String[] args) {
	}
}
