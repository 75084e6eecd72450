/*
 * Base class for the request objects, holding the message code and tin shared by all processors.
 */
package com.zalnelin.signer.processMessage;

public abstract class MessageRequest {
    /**
     * Protected so subclass constructors can assign it directly.
     */
    protected String messageCode;
    private String tin;

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

}
