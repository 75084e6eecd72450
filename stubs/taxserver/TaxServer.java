// Stand-in for the tax portal's server, another program: on 127.0.0.1 it serves the files of its
// folder on GET (the list templates DWN_BKE_001 downloads) and takes the uploads of the
// jfileupload stand-in on POST: multipart chunks marked "chunkid" (0-based) and "chunkamount",
// the file part "uploadfile"; the chunks are joined in order into <folder>/<uploadedFileName>.
// Start: java -cp <classes> taxserver.TaxServer <port> <folder>
package taxserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TaxServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Tax server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[1]);
	}

	/** Port 0 picks a free port (see getAddress()). */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> handle(ex, folder.getCanonicalFile()));
		server.start();
		return server;
	}

	private static void handle(HttpExchange ex, File folder) throws IOException {
		byte[] answer;
		int status = 200;
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				answer = receive(ex, folder);
			} else {
				File f = new File(folder, ex.getRequestURI().getPath()).getCanonicalFile();
				if (f.isFile() && f.toPath().startsWith(folder.toPath())) {
					answer = Files.readAllBytes(f.toPath());
				} else {
					status = 404;
					answer = "Not found".getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 400;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(status, answer.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(answer);
		}
	}

	private static byte[] receive(HttpExchange ex, File folder) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, byte[]> parts = parseMultipart(ex.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9));
		String name = new File(text(parts, "uploadedFileName")).getName();
		long id = Long.parseLong(text(parts, "chunkid"));
		long amount = Long.parseLong(text(parts, "chunkamount"));
		File partial = new File(folder, name + ".part");
		try (FileOutputStream out = new FileOutputStream(partial, id > 0)) {
			out.write(parts.get("uploadfile"));
		}
		if (id == amount - 1) {
			Files.move(partial.toPath(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return ("OK " + (id + 1) + "/" + amount).getBytes(StandardCharsets.UTF_8);
	}

	private static String text(Map<String, byte[]> parts, String name) {
		return new String(parts.get(name), StandardCharsets.UTF_8);
	}

	/** name -> content of each part of a multipart/form-data body. */
	static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<>();
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
		while (body[pos] != '-') {
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
			String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
			int end = indexOf(body, delimiter, headEnd + 4);
			parts.put(head.replaceFirst("(?s).*?; name=\"([^\"]*)\".*", "$1"), Arrays.copyOfRange(body, headEnd + 4, end));
			pos = end + delimiter.length;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		throw new IllegalArgumentException("Malformed multipart body");
	}
}
