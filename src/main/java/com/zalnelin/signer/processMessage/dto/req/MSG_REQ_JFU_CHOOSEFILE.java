/*
 * Request with no data of its own; it sets only the inherited message code and leaves tin null.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;

/**
 * JFileUpload
 * Choose file
 * 
 */
public class MSG_REQ_JFU_CHOOSEFILE extends MessageRequest {
	
	public MSG_REQ_JFU_CHOOSEFILE(String messageCode) {
		this.messageCode = messageCode;
	}
}
