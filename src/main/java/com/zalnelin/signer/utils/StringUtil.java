package com.zalnelin.signer.utils;

public class StringUtil {

	/**
	 * return string if not null, otherwise an empty string
	 */
	public static String getNonNullValue(String input){
		// Lets callers concatenate or compare without a null check.
		if(input != null){
			return input;
		}else{
			return "";
		}
	}
	
}
