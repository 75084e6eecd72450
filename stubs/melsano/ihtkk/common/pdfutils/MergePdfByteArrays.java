// Stand-in for the tax portal's utility melsano.ihtkk.common.pdfutils.MergePdfByteArrays (another
// program, not available), doing the same work with iText 5: the PDFs added are joined, in order,
// into one. Used by LapTKhaiOnlineBean.generateTKhaiPDFContent.
package melsano.ihtkk.common.pdfutils;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;

public class MergePdfByteArrays {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Document document;
	private PdfCopy copy;

	public void add(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		if (document == null) {
			document = new Document(reader.getPageSizeWithRotation(1));
			copy = new PdfCopy(document, out);
			document.open();
		}
		copy.addDocument(reader);
		reader.close();
	}

	public void close() {
		if (document != null) {
			document.close();
		}
	}

	/** The joined PDF; read it after close(). */
	public byte[] getMergedPdfByteArray() {
		return out.toByteArray();
	}
}
