package com.zalnelin.signer.processMessage.impl;

/**
 * Xu ly xu kien lay thong tin chung thu cho ky XML online: the same work as
 * Message_CER_SUBMIT_SIGNING_002 (certificate info from the token).
 */
public class Message_CER_ONLINE_XML_002 extends Message_CER_SUBMIT_SIGNING_002 {
}
