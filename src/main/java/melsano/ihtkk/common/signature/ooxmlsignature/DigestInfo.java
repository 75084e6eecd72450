package melsano.ihtkk.common.signature.ooxmlsignature;

/**
 * A digest value with the algorithm that made it (SignatureService).
 */
public class DigestInfo {
	/**
	 * The fields are final, but the array is held as passed, not copied.
	 */
	public final byte[] digestValue;
	public final String digestAlgo;
	public final String description;

	public DigestInfo(byte[] digestValue, String digestAlgo, String description) {
		this.digestValue = digestValue;
		this.digestAlgo = digestAlgo;
		this.description = description;
	}
}
