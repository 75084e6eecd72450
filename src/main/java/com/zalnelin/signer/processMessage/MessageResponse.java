/*
 * Carries a processor's result back to the caller as a message code, a success flag and a JSON
 * payload.
 */
package com.zalnelin.signer.processMessage;

import org.json.JSONObject;

public class MessageResponse {
    private String messageCode;
    private boolean isSuccess;
    private JSONObject jsonObjSuccess;

    /**
     * Leaves the code and payload null and the flag false until the setters are called.
     */
    public MessageResponse() {

    }

    public MessageResponse(String messageCode, boolean result, JSONObject jsonObjSuccess) {
        this.messageCode = messageCode;
        this.isSuccess = result;
        this.jsonObjSuccess = jsonObjSuccess;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Sets the flag that isSuccess returns; the setter and getter names differ.
     */
    public void setResult(boolean result) {
        this.isSuccess = result;
    }

    public JSONObject getJsonObjSuccess() {
        return jsonObjSuccess;
    }

    public void setJsonObjSuccess(JSONObject jsonObjSuccess) {
        this.jsonObjSuccess = jsonObjSuccess;
    }
}
