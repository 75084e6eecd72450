/*
 * Holds the name of a selected upload file and, optionally, one JFU_CHUNK_DATA value, with plain
 * accessors and no checks on either.
 */
package com.zalnelin.signer.processMessage.dto.req;

import com.zalnelin.signer.processMessage.MessageRequest;
import com.zalnelin.signer.processMessage.dto.JFU_CHUNK_DATA;

public class MSG_REQ_JFU_UPLOAD extends MessageRequest {
    private String selectedUploadFileName;
    private JFU_CHUNK_DATA jfuChunkData;
    /**
     * Leaves jfuChunkData null, so a caller of getJfuChunkData sees null unless a chunk is
     * attached through setJfuChunkData first.
     */
    public MSG_REQ_JFU_UPLOAD(String selectedUploadFileName) {
        this.selectedUploadFileName = selectedUploadFileName;
    }

    /**
     * Both constructors run the implicit no-argument MessageRequest constructor before storing
     * their values.
     */
    public MSG_REQ_JFU_UPLOAD(String selectedUploadFileName, JFU_CHUNK_DATA jfuChunkData) {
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
}
