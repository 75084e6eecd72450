package melsano.ihtkk.nnt.signature.signing;

import melsano.ihtkk.common.IHTKKUtils;

/**
 * The signing code's name for the declaration helpers: the same methods as IHTKKUtils
 * (convertStringToDate with a time zone, the barcode header/text, the file-name parts).
 */
public class SignUtils extends IHTKKUtils {
}
