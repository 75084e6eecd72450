// Stand-in for the tax portal's server-side class melsano.ihtkk.nnt.noptkhai.tkhaionline.TKhaiGenerator
// (another program, not available): it turns a declaration's HTML into the portal's PDF form and
// stamps the taxpayer's header on it. Called only by LapTKhaiOnlineBean's PDF builders, which
// nothing in this program calls.
package melsano.ihtkk.nnt.noptkhai.tkhaionline;

import com.itextpdf.text.pdf.AcroFields;

import melsano.ihtkk.core.NNTBean;

public class TKhaiGenerator {

	public static byte[] buildTKhaiPDF(String htmlContent, boolean landscape) throws Exception {
		throw new UnsupportedOperationException("the declaration PDF is built by the tax portal");
	}

	public void setTKhaiPDFHeader(AcroFields fields, NNTBean user) throws Exception {
		throw new UnsupportedOperationException("the declaration PDF is built by the tax portal");
	}
}
