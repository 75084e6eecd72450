/*
 * Holds what an upload request of this kind carries: a selected file name, an optional
 * JFU_CHUNK_DATA chunk and six further String fields. Four constructors set the name alone, the
 * name with a chunk, the name with the six Strings, or all of them. Everything else goes through
 * plain getters and setters with no checks.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;

public class MSG_REQ_JFU_UPLOAD_PLUC extends MessageRequest {

    private String selectedUploadFileName;
    /**
     * These six fields start as empty strings, so the two short constructors give "" rather than
     * null for them. The two long constructors overwrite them with whatever is passed, null
     * included.
     */
    private String certChain = "";
    private String signature = "";
    private String activeTin = "";
    private String xPath_data = "";
    private String xPath_sign = "";
    private String validXML = "";
    /**
     * This field has no default, so jfuChunkData stays null under the first and third constructors
     * until setJfuChunkData is called.
     */
    private JFU_CHUNK_DATA jfuChunkData;

    public MSG_REQ_JFU_UPLOAD_PLUC(String selectedUploadFileName, String certChain, String signature, String activeTin,
            String xPath_data, String xPath_sign, String validXML) {
        this.selectedUploadFileName = selectedUploadFileName;
        this.certChain = certChain;
        this.signature = signature;
        this.activeTin = activeTin;
        this.xPath_data = xPath_data;
        this.xPath_sign = xPath_sign;
        this.validXML = validXML;
    }

    /**
     * This constructor is the same as the one above but also attaches a chunk. When a field is
     * added, keep both in step.
     */
    public MSG_REQ_JFU_UPLOAD_PLUC(String selectedUploadFileName, String certChain, String signature, String activeTin,
            String xPath_data, String xPath_sign, String validXML, JFU_CHUNK_DATA jfuChunkData) {
        this.selectedUploadFileName = selectedUploadFileName;
        this.certChain = certChain;
        this.signature = signature;
        this.activeTin = activeTin;
        this.xPath_data = xPath_data;
        this.xPath_sign = xPath_sign;
        this.validXML = validXML;
        this.jfuChunkData = jfuChunkData;
    }

    public MSG_REQ_JFU_UPLOAD_PLUC(String selectedUploadFileName) {
        this.selectedUploadFileName = selectedUploadFileName;
    }

    public MSG_REQ_JFU_UPLOAD_PLUC(String selectedUploadFileName, JFU_CHUNK_DATA jfuChunkData) {
        this.selectedUploadFileName = selectedUploadFileName;
        this.jfuChunkData = jfuChunkData;
    }

    public String getSelectedUploadFileName() {
        return selectedUploadFileName;
    }

    public void setSelectedUploadFileName(String selectedUploadFileName) {
        this.selectedUploadFileName = selectedUploadFileName;
    }

    public JFU_CHUNK_DATA getJfuChunkData() {
        return jfuChunkData;
    }

    public void setJfuChunkData(JFU_CHUNK_DATA jfuChunkData) {
        this.jfuChunkData = jfuChunkData;
    }

    public String getCertChain() {
        return certChain;
    }

    public void setCertChain(String certChain) {
        this.certChain = certChain;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getActiveTin() {
        return activeTin;
    }

    public void setActiveTin(String activeTin) {
        this.activeTin = activeTin;
    }

    /**
     * The accessor names keep the field's lowercase x, as in getxPath_data, so renaming them
     * changes the public method names that callers use.
     */
    public String getxPath_data() {
        return xPath_data;
    }

    public void setxPath_data(String xPath_data) {
        this.xPath_data = xPath_data;
    }

    public String getxPath_sign() {
        return xPath_sign;
    }

    public void setxPath_sign(String xPath_sign) {
        this.xPath_sign = xPath_sign;
    }

    public String getValidXML() {
        return validXML;
    }

    public void setValidXML(String validXML) {
        this.validXML = validXML;
    }


}
