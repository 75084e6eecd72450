package melsano.ihtkk.common.signature.ooxmlsignature;

import java.util.List;

import org.apache.poi.openxml4j.opc.ContentTypes;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.openxml4j.opc.PackagePart;

/**
 * Reads the signatures of an Office Open XML file (xlsx, docx).
 */
public class OOXMLSignatureVerifier {

	/** The XML signature parts of the file; empty when it is not signed. */
	public static List<PackagePart> getSignatureParts(String fileName) throws Exception {
		OPCPackage pkg = OPCPackage.open(fileName, PackageAccess.READ);
		try {
			return pkg.getPartsByContentType(ContentTypes.DIGITAL_SIGNATURE_XML_SIGNATURE_PART);
		} finally {
			// The package was opened READ-only, and revert closes it without writing, so the file
			// is left unchanged.
			pkg.revert();
		}
	}
}
