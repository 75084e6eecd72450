package melsano.ihtkk.nnt.signature.signing;

import javax.swing.JOptionPane;

import melsano.ihtkk.common.signature.TKhaiFormat;
import melsano.ihtkk.common.updownfile.FileUploader;

/**
 * Uploads a declaration file chosen on this machine (sibling of PLucUploader). ChooseFile,
 * SetSelectedUploadFileName and UploadFile are the page's calls, as the applet's javaScript*
 * calls were; subclasses check the signature before upload goes on.
 */
public class TKhaiUploader extends FileUploader {

	/**
	 * Until a file is chosen the format defaults to TKHAI_THONG_THUONG. An upload() before any
	 * choice is therefore not refused as the wrong format.
	 */
	protected int tkhaiFormat = TKhaiFormat.TKHAI_THONG_THUONG;

	public void init() {
	}

	public void start() {
	}

	public void ChooseFile() {
		chooseFileAction();
	}

	public void SetSelectedUploadFileName() {
		setSelectedUploadFileName();
	}

	public void UploadFile() {
		upload();
	}

	@Override
	protected void chooseFileAction() {
		// Order matters: super sets selectedUploadFileName first, and only then can the format be
		// derived from it.
		super.chooseFileAction();
		setSelectedUploadFileName();
	}

	/** The format of the selected file decides the checks before upload. */
	protected void setSelectedUploadFileName() {
		tkhaiFormat = TKhaiFormat.getTKhaiFormat(selectedUploadFileName);
	}

	protected void upload() {
		// Only TKHAI_SAI_DDANG is refused here. Every other format goes straight to the transfer.
		if (tkhaiFormat == TKhaiFormat.TKHAI_SAI_DDANG) {
			JOptionPane.showMessageDialog(null, "Tệp tờ khai: " + selectedUploadFileName + " không đúng định dạng theo quy định (PDF hoặc Excel hoặc Word)", "Thông báo lỗi", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		beginUpload();
	}

	/** Starts the transfer without any check. */
	protected void uploadNotValid() {
		beginUpload();
	}
}
