/*
 * Carries a message code and a URL string for a download request.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * Download BKE
 * 
 */
public class MSG_REQ_DWN_BKE extends MessageRequest {
	
	private String bkeUrl;
	/**
	 * Sets the message code itself; the inherited tin stays null.
	 */
	public MSG_REQ_DWN_BKE(String code, String bkeUrl) {
		this.messageCode = code;
		setBkeUrl(bkeUrl);
	}
	public String getBkeUrl() {
		return bkeUrl;
	}
	public void setBkeUrl(String bkeUrl) {
		this.bkeUrl = bkeUrl;
	}
	
	
}
