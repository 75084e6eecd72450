package melsano.ihtkk.nnt.signature.signing.tkhaioffline;

import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD_PLUC;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_SIGN;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_UPLOADFILE_PLUC;

import melsano.ihtkk.common.signature.TKhaiFormat;
import melsano.ihtkk.nnt.signature.chrome.offline.TKhaiOfflineSigner;
import melsano.ihtkk.nnt.signature.signing.PLucUploader;

/**
 * An appendix file for the page's messages (JFU_PLUC_001..003): chosen and signed as the offline
 * signer does, checked and uploaded by PLucUploader.
 */
public class PLucOfflineSignerXML extends PLucUploader {

	public PLucOfflineSignerXML() {
	}

	public PLucOfflineSignerXML(String selectedUploadFileName) {
		this.selectedUploadFileName = selectedUploadFileName;
		// The format is derived from the file name at construction. chooseFile() later overwrites
		// both the name and the format.
		this.tkhaiFormat = TKhaiFormat.getTKhaiFormat(selectedUploadFileName);
	}

	public PLucOfflineSignerXML(String selectedUploadFileName, String uploadedFileName, String maBangKe,
			String mapVersionHTKK, String versionHTKK, String certChain, String signature, String activeTin,
			String xPath_data, String xPath_sign, String validXML, String checkTin) {
		this(selectedUploadFileName);
		this.uploadedFileName = uploadedFileName;
		this.maBangKe = maBangKe;
		this.mapVersionHTKK = mapVersionHTKK;
		this.versionHTKK = versionHTKK;
		this.certChain = certChain;
		this.signature = signature;
		this.activeTin = activeTin;
		this.xPath_data = xPath_data;
		this.xPath_sign = xPath_sign;
		this.validXML = validXML;
		this.checkTin = checkTin;
	}

	/** The open dialog; null when it is cancelled. */
	public RESP_JFU_CHOOSEFILE chooseFile() {
		RESP_JFU_CHOOSEFILE chosen = new TKhaiOfflineSigner().chooseFile();
		if (chosen != null) {
			this.selectedUploadFileName = chosen.getFullPathFileName();
			// The format comes from the response's string. A non-numeric or null value throws
			// NumberFormatException after the file name has already been replaced.
			this.tkhaiFormat = Integer.parseInt(chosen.getdDangTKhai());
		}
		return chosen;
	}

	/** Signs the file by its kind (see TKhaiOfflineSigner.sign). */
	public RESP_JFU_SIGN sign(MSG_REQ_JFU_SIGN request) {
		// A new signer gets only certChain and signature from this object. Nothing is read back
		// from it afterwards, so these fields here do not change through signing.
		TKhaiOfflineSigner signer = new TKhaiOfflineSigner();
		signer.setCertChain(certChain);
		signer.setSignature(signature);
		return signer.sign(request);
	}

	/** Null when a check refuses the file or the transfer fails (the user has seen why). */
	public RESP_JFU_UPLOADFILE_PLUC upload(MSG_REQ_JFU_UPLOAD_PLUC request) {
		// The chunk data from the request is passed to the inherited upload, which runs the checks
		// and the transfer.
		return upload(request.getJfuChunkData());
	}
}
