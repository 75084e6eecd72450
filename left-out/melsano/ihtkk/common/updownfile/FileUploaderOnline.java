/*
 * Uploads one local file over HTTP in chunks through a jfileupload TransferController, then tracks
 * the upload through its own listener callbacks. beginUpload calls initUpload, which fills a Conf
 * with the URL, chunk size, uploaded file name and cookie pairs taken from the request message,
 * plus proxy host and port when getProxy finds them. It then sets the single source file and
 * starts the transfer. transferTriggered resets the counters, dataRead refreshes the speed and
 * time-remaining strings, and transferDone, transferCancelled and transferFailed set the volatile
 * flags that checkEndUpload waits on. A caller runs beginUpload, then checkEndUpload, and may poll
 * the two progress strings meanwhile.
 */
package melsano.ihtkk.common.updownfile;

import com.zalnelin.signer.processMessage.dto.req.MSG_REQ_JFU_UPLOAD;
import com.zalnelin.signer.utils.SignerLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jfileupload.transfer.client.core.ClientException;
import jfileupload.transfer.client.core.TransferController;
import jfileupload.transfer.client.core.TransferListener;
import jfileupload.transfer.client.util.Conf;

public class FileUploaderOnline implements TransferListener {

	private TransferController transfer = null;

	/**
	 * Total bytes of the file being sent, taken in transferTriggered; dataRead divides by it for
	 * the percentage and subtracts the bytes sent so far from it for the time left.
	 */
	private long flength = 0;
	private long fcurrent;
	private long tstart;
	/**
	 * Time of the last progress-string refresh; it is reset to 0 so the first dataRead call always
	 * passes the 350 ms gate.
	 */
	private long ttime;
	private String timeRemainStr = "";
	private String uploadSpeedStr = "";

	private MSG_REQ_JFU_UPLOAD msg_REQ_JFU_UPLOAD;
	/**
	 * Volatile so that a flag written by a listener callback is seen by the loop in
	 * checkEndUpload.
	 */
	protected volatile boolean flagCompetele = false;
	private volatile boolean flagStopped = false;

	/**
	 * Filled by getProxy from proxy.properties; stays null when the file or the key is absent.
	 */
	private String PROXY_HOST_PARAM_VALUE;
	private String PROXY_PORT_PARAM_VALUE;

	private boolean isProxy = false;

	public FileUploaderOnline(MSG_REQ_JFU_UPLOAD msg_REQ_JFU_UPLOAD) {
		super();
		this.msg_REQ_JFU_UPLOAD = msg_REQ_JFU_UPLOAD;
	}

	/**
	 * Leaves the request message null, while initUpload and beginUpload both read it.
	 */
	public FileUploaderOnline() {

	}

	protected void initUpload() {

		String url = msg_REQ_JFU_UPLOAD.getJfuChunkData().getUrl();
		String chunksize = msg_REQ_JFU_UPLOAD.getJfuChunkData().getChunksize();
		String cookieName = msg_REQ_JFU_UPLOAD.getJfuChunkData().getCookieName();
		String cookieValue = msg_REQ_JFU_UPLOAD.getJfuChunkData().getCookieValue();
		String uploadedFileName = msg_REQ_JFU_UPLOAD.getJfuChunkData().getUploadedFileName();

		// Conf is built empty and filled key by key; loadResources and getTransferController come
		// last, so every property must be in place first.
		Conf conf = new Conf(null);
		// Quy dinh ten tham so:
		// - url: URL
		// - paramfile: Ten tham so file
		// - mode: Che do http hay file
		// - chunksize: Kich thuoc upload 1 package

		conf.getProperties().put("url", url);
		conf.getProperties().put("paramfile", "uploadfile");
		conf.getProperties().put("mode", "http");
		conf.getProperties().put("chunksize", chunksize);

		// Numbered paramN/valueN pairs; proxy settings take slots 5 and 6 only when a proxy is
		// configured.
		conf.getProperties().put("param1", "todo");
		conf.getProperties().put("value1", "upload");
		conf.getProperties().put("param2", "uploadedFileName");
		conf.getProperties().put("value2", uploadedFileName);
		conf.getProperties().put("param3", "cookiename");
		conf.getProperties().put("value3", cookieName);
		conf.getProperties().put("param4", "cookievalue");
		conf.getProperties().put("value4", cookieValue);

		// Must run before the protocol check, because it sets isProxy and the proxy values.
		getProxy();

		try {
			// The proxy pairs are added for https and non-https URLs alike; plain https without a
			// proxy only logs. A malformed URL is logged and setup goes on without proxy pairs.
			URL aURL = new URL(url);
			if (aURL.getProtocol().equals("https") && !isProxy) {
				SignerLogger.log("param->https");
			} else if (aURL.getProtocol().equals("https") && isProxy) {
				SignerLogger.log("param->https+isProxy");
				conf.getProperties().put("param5", "httpproxyhost");
				conf.getProperties().put("value5", PROXY_HOST_PARAM_VALUE);
				conf.getProperties().put("param6", "httpproxyport");
				conf.getProperties().put("value6", PROXY_PORT_PARAM_VALUE);
			} else if (!aURL.getProtocol().equals("https") && isProxy) {
				SignerLogger.log("param->isProxy");
				conf.getProperties().put("param5", "httpproxyhost");
				conf.getProperties().put("value5", PROXY_HOST_PARAM_VALUE);
				conf.getProperties().put("param6", "httpproxyport");
				conf.getProperties().put("value6", PROXY_PORT_PARAM_VALUE);
			}
		} catch (Exception ex) {
			SignerLogger.log(ex);
		}

		// Cho phep nen file tren cho hanh dong
		conf.getProperties().put("ziponfly", true);

		// TransferController
		conf.loadResources("jfileupload/transfer/client/util/resources");
		transfer = conf.getTransferController(null);

		// Lang nghe su kien cho transfer
		transfer.addTransferListener(this);

	}

	public void beginUpload() {
		initUpload();

		// Chon file
		List fileList = new ArrayList();
		// Exactly one path, the selected upload file, is sent.
		fileList.add(msg_REQ_JFU_UPLOAD.getSelectedUploadFileName());

		transfer.setSource(fileList);

		// Bat dau
		transfer.begin();

	}

	protected void endUpload() {
		SignerLogger.log("--- UPLOAD DONE ----");
		flagCompetele = true;
	}

	/**
	 * Spins until transferDone calls endUpload, or until the transfer fails or is cancelled, in
	 * which case it returns false.
	 */
	public boolean checkEndUpload() {
		while (flagCompetele == false && flagStopped == false) {
			SignerLogger.log("---flagCompetele ----" + flagCompetele);
		}
		return flagCompetele;
	}

	/**
	 * File.length returns 0 when the file does not exist.
	 */
	protected long getFileSize(String selectedUploadFileName) {
		File fs = new File(selectedUploadFileName);
		return fs.length();
	}

	/* ---------------------------------------- */
	/* ------------ JFU interface ------------- */
	/* ---------------------------------------- */
	@Override
	public void transferTriggered(List files, int type) {

		fcurrent = 0;
		// Only the first file in the list counts toward the total.
		flength = ((File) files.get(0)).length();
		tstart = System.currentTimeMillis();
		ttime = 0;

	}

	@Override
	public void transferStarted(Object source, long contentlength) {

	}

	@Override
	public void dataRead(long read) {

		// Negative counts are ignored so the running total never shrinks.
		if (read >= 0) {
			fcurrent += read;
		}

		// Example: 512 of 2048 bytes gives 25.
		int percent = (int) Math.round(1.0 * fcurrent * 100.00 / flength * 1.0);

		String timeRemainFormat = "{0}giờ {1}phút {2}giây";
		String speedFormat = "{0} KB/s";
		String progressText = percent + "%";

		long accuracy = 350;
		long tstop = System.currentTimeMillis();
		DecimalFormat dformat = new DecimalFormat("0.0");
		if ((tstop - ttime) >= accuracy) {
			ttime = tstop;
			tstop -= tstart;
			double tspeed = 0;
			long tleft = 0;
			// Bytes already on the server from a resumed transfer are left out of the speed, so
			// that the bytes covered in this session's elapsed time set the rate.
			long resumeOffset = 0;
			if (transfer != null && transfer.getResumeOffset() > 0) {
				resumeOffset = transfer.getResumeOffset();
			}
			if (tstop > 0) {
				// Example: 2,048,000 bytes in 4000 ms gives 512,000 B/s, shown as "500.0 KB/s";
				// with 4,096,000 bytes in total, (4,096,000 − 2,048,000) / 512,000 leaves 4
				// seconds.
				tspeed = ((1.0 * (fcurrent - resumeOffset) * 1000) / tstop);
			}
			if (tspeed > 0) {
				tleft = Math.round((1.0 * (flength - fcurrent) / tspeed)); // seconds
			}

			tstop = tleft;
			MessageFormat timemsg = new MessageFormat(timeRemainFormat);
			MessageFormat speedmsg = new MessageFormat(speedFormat);
			// Splits the seconds left into hours, minutes and seconds: 3725 gives 1, 2 and 5,
			// shown as "01giờ 02phút 05giây".
			long h = tstop / 3600;
			long m = (tstop - (h * 3600)) / 60;
			long s = tstop - (h * 3600) - (m * 60);
			String hStr = String.valueOf(h);
			if (h < 10) {
				hStr = "0" + hStr;

			}
			String mStr = String.valueOf(m);
			if (m < 10) {
				mStr = "0" + mStr;

			}
			String sStr = String.valueOf(s);
			if (s < 10) {
				sStr = "0" + sStr;

			}

			Object[] timeargs = { hStr, mStr, sStr };
			Object[] speedargs = { dformat.format(tspeed / 1024) };
			timeRemainStr = (timemsg.format(timeargs));
			uploadSpeedStr = (speedmsg.format(speedargs));

		}

	}

	/**
	 * Left empty; completion is signalled through transferDone instead.
	 */
	@Override
	public void transferCompleted(Object source, byte[] response) {
	}

	@Override
	public void transferCancelled() {
		// Ends the loop in checkEndUpload with a false result.
		flagStopped = true;
	}

	@Override
	public void transferFailed(ClientException ex) {
		SignerLogger.log(ex);
		flagStopped = true;

	}

	@Override
	public void transferDone(List files) {
		endUpload();

	}

	// Ham doc trong 1 file
	protected byte[] readFileInByteArray(String aFileName) throws IOException {
		File file = new File(aFileName);
		FileInputStream fileStream = new FileInputStream(file);

		try {
			// Reads the whole file into one array sized from its length, looping because a single
			// read may return fewer bytes than asked.
			int fileSize = (int) file.length();
			byte fileBytes[] = new byte[fileSize];

			int numberBytesRead = 0;
			while (numberBytesRead < fileSize) {
				numberBytesRead += fileStream.read(fileBytes, numberBytesRead, (fileSize - numberBytesRead));
			}

			return fileBytes;
		} finally {
			fileStream.close();
		}
	}

	/**
	 * Holds the empty string until dataRead first refreshes it.
	 */
	public String getTimeRemainStr() {
		return timeRemainStr;
	}

	public void setTimeRemainStr(String timeRemainStr) {
		this.timeRemainStr = timeRemainStr;
	}

	public String getUploadSpeedStr() {
		return uploadSpeedStr;
	}

	public void setUploadSpeedStr(String uploadSpeedStr) {
		this.uploadSpeedStr = uploadSpeedStr;
	}

	/**
	 * Looks for proxy.properties beside the jar or class directory this class was loaded from.
	 * isProxy becomes true only when PROXY_HOST is present and non-empty; the port is not checked.
	 * Any failure, including a missing file, leaves isProxy false.
	 */
	public void getProxy() {

		try {
			Properties properties = new Properties();
			File jarFile = new File(
					FileUploaderOnline.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());

			String paramFileName;

			paramFileName = jarFile.getParent() + File.separator + "\\proxy.properties";

			FileInputStream in = new FileInputStream(paramFileName);
			properties.load(in);
			in.close();

			PROXY_HOST_PARAM_VALUE = properties.getProperty("PROXY_HOST");
			PROXY_PORT_PARAM_VALUE = properties.getProperty("PROXY_PORT");

			SignerLogger.log("PROXY_HOST_PARAM_VALUE=" + PROXY_HOST_PARAM_VALUE);

			// Kiem tra xem co khai bao thong so proxy ?
			if (PROXY_HOST_PARAM_VALUE != null && !PROXY_HOST_PARAM_VALUE.equals("")) {

				isProxy = true;
			}

		} catch (Exception ex) {
			isProxy = false;
			SignerLogger.log(ex);

		}

	}
}
