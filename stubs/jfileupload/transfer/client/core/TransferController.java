// Stand-in for the jfileupload upload library (served by no registry): sends each source file to
// the configured url as multipart POSTs of at most `chunksize` bytes. Each POST carries the
// paramN/valueN fields, "chunkid" (0-based) and "chunkamount", then the file part named by
// `paramfile`; the tax-server stand-in (taxserver.TaxServer) joins the chunks in order. The
// cookiename/cookievalue fields also go as a Cookie header, httpproxyhost/httpproxyport select a
// proxy. `ziponfly` is not applied: the file is sent as it is. begin() runs on the calling thread;
// on a failure the listeners get transferFailed, then transferDone, and begin() throws.
package jfileupload.transfer.client.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransferController {

	private final Map<String, Object> conf;
	private final List<TransferListener> listeners = new ArrayList<>();
	private List source = new ArrayList();

	public TransferController(Map<String, Object> conf) {
		this.conf = conf;
	}

	public void addTransferListener(TransferListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/** Paths (String) or files of the files to send. */
	public void setSource(List source) {
		this.source = source;
	}

	/** Bytes already on the server from an earlier run; the stand-in never resumes. */
	public long getResumeOffset() {
		return 0;
	}

	public void begin() {
		List<File> files = new ArrayList<>();
		for (Object o : source) {
			files.add(new File(String.valueOf(o)));
		}
		for (TransferListener l : listeners) {
			l.transferTriggered(files, 0);
		}
		ClientException failure = null;
		try {
			for (File f : files) {
				send(f);
			}
		} catch (Exception e) {
			failure = new ClientException("Upload failed: " + e, e);
			for (TransferListener l : listeners) {
				l.transferFailed(failure);
			}
		}
		for (TransferListener l : listeners) {
			l.transferDone(files);
		}
		if (failure != null) {
			throw new IllegalStateException(failure.getMessage(), failure);
		}
	}

	private void send(File file) throws IOException {
		long size = file.length();
		long chunk = size;
		Object chunksize = conf.get("chunksize");
		if (chunksize != null && !"".equals(chunksize.toString())) {
			chunk = Long.parseLong(chunksize.toString().trim());
		}
		if (chunk <= 0) {
			chunk = Math.max(size, 1);
		}
		long amount = Math.max(1, (size + chunk - 1) / chunk);
		for (TransferListener l : listeners) {
			l.transferStarted(file, size);
		}
		byte[] response = null;
		try (InputStream in = new FileInputStream(file)) {
			for (long id = 0; id < amount; id++) {
				byte[] part = in.readNBytes((int) Math.min(chunk, size - id * chunk));
				response = post(file.getName(), part, id, amount);
				for (TransferListener l : listeners) {
					l.dataRead(part.length);
				}
			}
		}
		for (TransferListener l : listeners) {
			l.transferCompleted(file, response);
		}
	}

	private byte[] post(String fileName, byte[] part, long id, long amount) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		for (int i = 1; conf.containsKey("param" + i); i++) {
			Object value = conf.get("value" + i);
			fields.put(String.valueOf(conf.get("param" + i)), value == null ? "" : value.toString());
		}
		fields.put("chunkid", String.valueOf(id));
		fields.put("chunkamount", String.valueOf(amount));

		Proxy proxy = Proxy.NO_PROXY;
		String proxyHost = fields.get("httpproxyhost");
		if (proxyHost != null && !proxyHost.isEmpty()) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(fields.get("httpproxyport"))));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(String.valueOf(conf.get("url"))).openConnection(proxy);
		String boundary = "----jfileupload" + System.nanoTime();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		String cookieName = fields.get("cookiename");
		if (cookieName != null && !cookieName.isEmpty()) {
			c.setRequestProperty("Cookie", cookieName + "=" + fields.get("cookievalue"));
		}

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"\r\n\r\n" + f.getValue() + "\r\n");
		}
		write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + conf.get("paramfile") + "\"; filename=\""
				+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		body.write(part);
		write(body, "\r\n--" + boundary + "--\r\n");
		try (OutputStream out = c.getOutputStream()) {
			body.writeTo(out);
		}
		int status = c.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + status + " from " + conf.get("url"));
		}
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static void write(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(StandardCharsets.UTF_8));
	}
}
