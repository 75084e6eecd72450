/*
 * Saves the file at a stored URL to a place the user picks in a Swing save dialog. The dialog
 * proposes the last URL path segment as the name, and ".xls" is appended when the chosen name
 * lacks it. Bytes are copied in 1024-byte blocks; an IOException is logged and rethrown.
 */
package melsano.ihtkk.nnt.applet;

import com.zalnelin.signer.utils.SignerLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;

public class DownloadBKe {
	private String urlText = "";

	public DownloadBKe(String urlText) {
		super();
		this.urlText = urlText;
	}

	public void downloadFile() throws IOException {
		processDownload();
	}

	private void processDownload() throws IOException {
		try {
			URL url = new URL(this.urlText);
			// getFile keeps any query string, so ".../b/report.xls?x=1" proposes "report.xls?x=1".
			String FILE_NAME = url.getFile().substring(url.getFile().lastIndexOf("/") + 1, url.getFile().length());

			JFileChooser fc = new JFileChooser();
			fc.setSelectedFile(new File(FILE_NAME));
			// Nothing is saved when the dialog is cancelled
			if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File fileOut = fc.getSelectedFile();

			// Example: "bk" becomes "bk.xls", while "a.xlsx" already contains ".xls" and is kept.
			if (fileOut.getName().indexOf(".xls") < 0) {
				fileOut = new File(fileOut.getPath() + ".xls");
			}

			FileOutputStream Out = new FileOutputStream(fileOut);

			BufferedInputStream in = new BufferedInputStream(url.openConnection().getInputStream());
			BufferedOutputStream bout = new BufferedOutputStream(Out, 1024);
			byte[] data = new byte[1024];

			int x = 0;
			// Copies until read returns -1 at the end of the stream.
			while ((x = in.read(data, 0, 1024)) >= 0) {
				bout.write(data, 0, x);
			}

			bout.close();
			in.close();

		} catch (IOException e) {
			SignerLogger.log(e);
			throw e;
		}
	}

	public String getUrlText() {
		return urlText;
	}

	public void setUrlText(String urlText) {
		this.urlText = urlText;
	}

}
