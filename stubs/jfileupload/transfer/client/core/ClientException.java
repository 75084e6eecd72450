// Stand-in for the jfileupload upload library (served by no registry): the failure the library
// hands to TransferListener.transferFailed.
package jfileupload.transfer.client.core;

public class ClientException extends Exception {

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
