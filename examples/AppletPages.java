// Example: does the part of the tax portal's page that held each applet, through the plug-in
// stand-in applethost.Page: the applet gets its <param>s from a map, init() and start(), then the
// page's calls. Run from the repository root after `mvn package`, with a display (README, Applets):
//   java --limit-modules $MODS -cp target/security-signer-1.0.0.jar examples/AppletPages.java 06kk
//   java --limit-modules $MODS --add-exports jdk.crypto.cryptoki/sun.security.pkcs11.wrapper=ALL-UNNAMED \
//     -cp target/security-signer-1.0.0.jar examples/AppletPages.java signer <tax server folder>
// Further name=value arguments set or replace params.
import applethost.Page;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import melsano.ihtkk.nnt.applet.cts.TKhaiOfflineSigner;
import melsano.ihtkk.nnt.applet.qttncn.qttncn06kk.PLuc_06KK_Import;

import taxserver.TaxServer;

public class AppletPages {

	/**
	 * args[0] picks the page. "06kk" runs the import applet; anything else runs the signer, which
	 * also needs the server folder in args[1].
	 */
	public static void main(String[] args) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if ("06kk".equals(args[0])) {
			params.put("maxRowNumber", "500");
			params.put("loaiTKhai", "C");
			// Command-line pairs are added after the defaults, so a pair with the same name
			// replaces a default.
			put(params, args, 1);
			PLuc_06KK_Import applet = new PLuc_06KK_Import();
			new Page(applet, params, Map.of()).load();
			// the workbook is chosen in the applet's dialog
			System.out.println(applet.javaScriptImportPLuc_06KK_FromExcel());
		} else {
			File folder = new File(args[1]);
			folder.mkdirs();
			// Port 0 lets the system choose a free port, and the upload URL below reads the chosen
			// port back.
			HttpServer server = TaxServer.start(0, folder);
			params.put("fileNameFieldName", "fileName");
			params.put("certChainField", "certChain");
			params.put("signatureField", "signature");
			params.put("uploadedFileNameFieldName", "uploadedFileName");
			params.put("tkhaiFormatFieldName", "tkhaiFormat");
			params.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
			params.put("chunksize", "100000");
			params.put("tinValid", "0100231226-999");
			params.put("pkcs11LibraryNameList", "/usr/lib/softhsm/libsofthsm2.so");
			params.put("dateSinging", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
			put(params, args, 2);
			TKhaiOfflineSigner applet = new TKhaiOfflineSigner();
			// The pre-filled page value is keyed by "uploadedFileName", the same name that
			// uploadedFileNameFieldName gives.
			Page page = new Page(applet, params, Map.of("uploadedFileName", "BK_0100231226999_1."));
			page.load();
			// the file, the PIN and the upload's file are asked in the applet's dialogs
			applet.javaScriptChooseFile();
			applet.javaScriptSignTKhai();
			applet.javaScriptUploadFile();
			// LinkedHashMap keeps insertion order, so the fields print in the order they were put.
			for (String name : params.keySet()) {
				if (name.endsWith("Field") || name.endsWith("FieldName")) {
					System.out.println(params.get(name) + " = " + page.value(params.get(name)));
				}
			}
			System.out.println("page calls: " + page.calls);
			System.out.println("tax server folder: " + String.join(", ", folder.list()));
			server.stop(0);
		}
		// Exits explicitly because the AWT event thread started by the dialogs would otherwise
		// keep the JVM running.
		System.exit(0);
	}

	/**
	 * Each argument must contain '='. Without it indexOf gives -1 and substring throws. Only the
	 * first '=' splits, so "a=b=c" sets a to "b=c".
	 */
	private static void put(Map<String, String> params, String[] args, int from) {
		for (int i = from; i < args.length; i++) {
			params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
	}
}
