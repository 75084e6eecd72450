/*
 * Value holder for a chunked upload: target URL, chunk size, uploaded file name and one cookie's
 * name and value. The constructor is the only place they are set, and the chunk size stays text,
 * unparsed here.
 */
package com.zalnelin.signer.processMessage.dto;

public class JFU_CHUNK_DATA {
	private String url;
	private String chunksize;
	private String uploadedFileName;
	private String cookieName;
	private String cookieValue;
	public JFU_CHUNK_DATA(String url, String chunksize, String uploadedFileName, String cookieName, String cookieValue) {
		super();
		this.url = url;
		this.chunksize = chunksize;
		this.uploadedFileName = uploadedFileName;
		this.cookieName = cookieName;
		this.cookieValue = cookieValue;
	}
	public String getUrl() {
		return url;
	}
	public String getChunksize() {
		return chunksize;
	}
	public String getUploadedFileName() {
		return uploadedFileName;
	}
	public String getCookieName() {
		return cookieName;
	}
	public String getCookieValue() {
		return cookieValue;
	}
}
