// Stand-in for the jfileupload upload library (served by no registry): the callbacks the uploaders
// implement. Only the members the program calls.
package jfileupload.transfer.client.core;

import java.util.List;

public interface TransferListener {

	/** Before anything is sent; files are the java.io.File objects of the sources. */
	void transferTriggered(List files, int type);

	/** Before a file is sent, with its length. */
	void transferStarted(Object source, long contentlength);

	/** After each chunk is sent, with the bytes it carried. */
	void dataRead(long read);

	/** After the last chunk of a file, with the server's answer to it. */
	void transferCompleted(Object source, byte[] response);

	void transferCancelled();

	void transferFailed(ClientException e);

	/** Always the last callback, after a failure too. */
	void transferDone(List files);
}
