package melsano.ihtkk.nnt.noptkhai.tkhaionline;

/**
 * Base of the appendix beans of an online declaration; each appendix gives its own barcode text.
 */
public class LapPLucOnlineBean {

	/**
	 * Returns null in this base class.
	 */
	public String getMaVachTKhai() throws Exception {
		// Appendix beans such as the 06BK and 01-1 beans override this with their own barcode
		// text.
		return null;
	}
}
