package melsano.ihtkk.nnt.signature.signing.tkhaioffline;

import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE;

import melsano.ihtkk.nnt.signature.chrome.offline.TKhaiOfflineSigner;
import melsano.ihtkk.nnt.signature.chrome.offline.TKhaiXMLUploader;

/**
 * An XML declaration for the page's messages (JFU_001..003, OFFLINE_XML_SIGN_002/003): chosen
 * and signed as the offline signer does, checked and uploaded by TKhaiXMLUploader.
 */
public class TKhaiOfflineSignerXML extends TKhaiXMLUploader {

	/**
	 * Sets nothing; chooseFile supplies the file name and format later.
	 */
	public TKhaiOfflineSignerXML() {
	}

	/**
	 * The format follows the file name, so a name given here needs no chooseFile call.
	 */
	public TKhaiOfflineSignerXML(String selectedUploadFileName) {
		this.selectedUploadFileName = selectedUploadFileName;
		this.tkhaiFormat = TKhaiFormat.getTKhaiFormat(selectedUploadFileName);
	}

	/** The open dialog; null when it is cancelled. The format is 9 for XML, else 0. */
	public RESP_JFU_CHOOSEFILE chooseFile() {
		RESP_JFU_CHOOSEFILE chosen = new TKhaiOfflineSigner().chooseFile();
		if (chosen == null) {
			return null;
		}
		// Both fields change only after a file is picked, so a cancelled dialog keeps the earlier
		// choice.
		this.selectedUploadFileName = chosen.getFullPathFileName();
		this.tkhaiFormat = TKhaiFormat.getTKhaiFormat(selectedUploadFileName);
		return new RESP_JFU_CHOOSEFILE(String.valueOf(tkhaiFormat), selectedUploadFileName);
	}

	/** Signs the declaration in the file at the request's XPaths, as XML whatever LOAI_HSO says. */
	public void sign(MSG_REQ_JFU_SIGN request) {
		// Changes the caller's request, which still holds "3" after this returns.
		request.setLoaiHoSo("3");
		new TKhaiOfflineSigner().sign(request);
	}

	/** Null when the check refuses the file or the transfer fails (the user has seen why). */
	public RESP_JFU_UPLOADFILE upload(MSG_REQ_JFU_UPLOAD request) {
		return upload(request.getJfuChunkData());
	}

	/** The offline checks of the declaration before its upload; each refusal shows its message. */
	public boolean checkUpload(MSG_REQ_JFU_UPLOAD request) {
		// The request is not read here.
		return checkUpload();
	}
}
