// Stand-in for the jfileupload upload library (served by no registry): the upload settings the
// uploaders put (url, paramfile, chunksize, paramN/valueN, ...) and the controller made from them.
package jfileupload.transfer.client.util;

import java.util.HashMap;
import java.util.Map;

import jfileupload.transfer.client.core.TransferController;

public class Conf {

	private final Map<String, Object> properties = new HashMap<>();

	public Conf(Object owner) {
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	/** The library's message texts; the stand-in shows none. */
	public void loadResources(String name) {
	}

	public TransferController getTransferController(Object owner) {
		return new TransferController(properties);
	}
}
