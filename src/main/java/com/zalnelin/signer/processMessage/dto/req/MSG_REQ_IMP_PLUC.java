/*
 * Carries a message code and a maximum row number for an import request.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * Import file Phu luc
 * 
 */
public class MSG_REQ_IMP_PLUC extends MessageRequest {

	/**
	 * Kept as a String, so any parsing to a number is left to the reader.
	 */
	private String maxRowNumber;

	public MSG_REQ_IMP_PLUC(String code, String maxRowNumber) {
		this.messageCode = code;
		this.maxRowNumber = maxRowNumber;
	}

	public String getMaxRowNumber() {
		return maxRowNumber;
	}

	public void setMaxRowNumber(String maxRowNumber) {
		this.maxRowNumber = maxRowNumber;
	}

}
