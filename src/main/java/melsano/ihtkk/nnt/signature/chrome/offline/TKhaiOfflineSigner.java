package melsano.ihtkk.nnt.signature.chrome.offline;

import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_SIGN;
import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD_PLUC;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_CHOOSEFILE;
import com.zalnelin.signer.processMessage.dto.resp.RESP_JFU_SIGN;

/**
 * The offline declaration signer driven by the page's messages (CHOOSE_FILE, OFFLINE_SIGN_002,
 * OFFLINE_SIGN_003): the applet-side tkhaioffline.TKhaiOfflineSigner's choosing, signing by file
 * kind and pre-upload checks, with the values taken from the request instead of the page's form.
 */
public class TKhaiOfflineSigner extends melsano.ihtkk.nnt.signature.signing.tkhaioffline.TKhaiOfflineSigner {

	private boolean uploadChecked;

	public TKhaiOfflineSigner() {
	}

	public TKhaiOfflineSigner(String selectedUploadFileName) {
		this.selectedUploadFileName = selectedUploadFileName;
		setSelectedUploadFileName();
	}

	/** The open dialog; null when it is cancelled. */
	public RESP_JFU_CHOOSEFILE chooseFile() {
		ChooseFile();
		if (selectedUploadFileName == null) {
			return null;
		}
		return new RESP_JFU_CHOOSEFILE(String.valueOf(tkhaiFormat), selectedUploadFileName);
	}

	/**
	 * Signs the request's file. LOAI_HSO 1 signs by the file's format (PDF and XML in the file,
	 * xlsx/docx in the package, xls/doc detached), 2 the package or detached way, 3 as XML.
	 * CERT_CHAIN and SIGNATURE are set by the package and detached ways.
	 */
	public RESP_JFU_SIGN sign(MSG_REQ_JFU_SIGN request) {
		this.selectedUploadFileName = request.getSelectedUploadFileName();
		setSelectedUploadFileName();
		setPkcs11LibraryNameList(request.getPkcs11LibraryNameList());
		setCheckCertSerialNumber(request.getCheckCertSerialNumber());
		setActiveCertSerialNumber(request.getActiveCertSerialNumber());
		setCheckTin(request.getCheckTin());
		setTinValid(request.getTinValid());
		setDateSinging(request.getDateSinging());
		setTimezoneSinging(request.getTimezoneSigning());
		setxPath_data(request.getxPath_data());
		setxPath_sign(request.getxPath_sign());
		if ("1".equals(request.getLoaiHoSo())) {
			SignTKhai();
		} else if ("2".equals(request.getLoaiHoSo())) {
			SignBKe();
		} else if ("3".equals(request.getLoaiHoSo())) {
			SignXML();
		}
		return new RESP_JFU_SIGN(getCertChain(), getSignature());
	}

	/**
	 * The checks the upload makes (signed file, valid XML signature, TIN of a PDF signature,
	 * detached signature present); each refusal shows its message. The transfer itself is left
	 * to the caller.
	 */
	public boolean checkUpload(MSG_REQ_JFU_UPLOAD_PLUC request) {
		setCertChain(request.getCertChain());
		setSignature(request.getSignature());
		setActiveTin(request.getActiveTin());
		setxPath_data(request.getxPath_data());
		setxPath_sign(request.getxPath_sign());
		setValidXML(request.getValidXML());
		uploadChecked = false;
		UploadFile();
		return uploadChecked;
	}

	/** Reached once the upload's checks pass. */
	@Override
	protected void beginUpload() {
		uploadChecked = true;
	}
}
