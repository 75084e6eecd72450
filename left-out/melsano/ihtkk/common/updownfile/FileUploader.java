/*
 * Sends one chosen file through a jfileupload TransferController and follows its progress by
 * acting as the controller's listener. beginUpload first calls initUpload, which packs the URL,
 * chunk size and numbered name/value pairs into a Conf, plus two proxy pairs when getProxy finds a
 * proxy host, and then builds a controller that reports back to this object. The controller's
 * callbacks drive the shared state: transferTriggered resets the byte counters and the clock, and
 * dataRead adds up bytes and turns them into percent, speed and time-left texts. The setters must
 * run before beginUpload, because initUpload reads those fields.
 */
package melsano.ihtkk.common.updownfile;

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

import javax.swing.JFileChooser;

import jfileupload.transfer.client.core.ClientException;
import jfileupload.transfer.client.core.TransferController;
import jfileupload.transfer.client.core.TransferListener;
import jfileupload.transfer.client.util.Conf;

/*
 * File Uploader
 */
public class FileUploader implements TransferListener {

	/**
	 * Path of the file to send. chooseFileAction sets it, and beginUpload passes it as the only
	 * source, so it must be set before an upload starts.
	 */
	protected String selectedUploadFileName;

	/* untuk library upload */
	private TransferController transfer = null;
	/**
	 * flength and fcurrent are byte counts for the current transfer. tstart is when it began and
	 * ttime is when dataRead last recalculated, both in milliseconds from
	 * System.currentTimeMillis.
	 */
	private long flength = 0;
	private long fcurrent;
	private long tstart;
	private long ttime;
	/**
	 * Last computed time-left and speed texts. dataRead passes them on unchanged between
	 * recalculations, which happen at most once every 350 ms.
	 */
	private String timeRemainStr = "";
	private String uploadSpeedStr = "";

	/*
	 * inisialisasi parameter berdasarkan info file dan credential
	 */
	protected void initUpload() {
		// A new Conf is built on every call, so each upload gets its own controller and its own
		// listener registration.
		Conf conf = new Conf(null);
		conf.getProperties().put("url", url);
		conf.getProperties().put("paramfile", "uploadfile");

		conf.getProperties().put("mode", "http");
		conf.getProperties().put("chunksize", chunksize);

		// cookie
		conf.getProperties().put("param1", "todo");
		conf.getProperties().put("value1", "upload");
		// Entries come as numbered pairs: paramN names an entry and valueN holds its value. Slots
		// 1 to 4 are always filled, and the proxy host and port take slots 5 and 6 when a proxy is
		// set.
		conf.getProperties().put("param2", "uploadedFileName");
		conf.getProperties().put("value2", uploadedFileName);
		conf.getProperties().put("param3", "cookiename");
		conf.getProperties().put("value3", cookieName);
		conf.getProperties().put("param4", "cookievalue");
		conf.getProperties().put("value4", cookieValue);

		// getProxy has to run before the URL check, because it sets isProxy and the two proxy
		// values read below.
		getProxy();
		
		URL aURL;
		try 
		{
			aURL = new URL(url);
			// Only isProxy changes what gets added. Both proxy branches add the same host and port
			// pairs, and https without a proxy only logs. For example, a plain http URL with
			// PROXY_HOST set takes the third branch and fills slots 5 and 6.
			if(aURL.getProtocol().equals("https") && !isProxy){
				SignerLogger.log("param->https");
			} else if(aURL.getProtocol().equals("https") && isProxy){
				SignerLogger.log("param->https+isProxy");
				conf.getProperties().put("param5", "httpproxyhost");
				conf.getProperties().put("value5", PROXY_HOST_PARAM_VALUE);
				conf.getProperties().put("param6", "httpproxyport");
				conf.getProperties().put("value6", PROXY_PORT_PARAM_VALUE);
			} else if(!aURL.getProtocol().equals("https") && isProxy){
				SignerLogger.log("param->isProxy");
				conf.getProperties().put("param5", "httpproxyhost");
				conf.getProperties().put("value5", PROXY_HOST_PARAM_VALUE);
				conf.getProperties().put("param6", "httpproxyport");
				conf.getProperties().put("value6", PROXY_PORT_PARAM_VALUE);
			}
		} 
		catch (Exception ex) 
		{
			// A malformed URL ends up here. The proxy pairs are then skipped, but the controller
			// is still built from the other settings.
			SignerLogger.log(ex);
		}
		
		
		conf.getProperties().put("ziponfly", true);
		conf.loadResources("jfileupload/transfer/client/util/resources");
		// The listener is registered as soon as the controller exists, so transferTriggered and
		// dataRead reach this object for the upload that beginUpload starts.
		transfer = conf.getTransferController(null);
		transfer.addTransferListener(this);
	}

	/*
	 * main start upload
	 */
	protected void beginUpload() {
		// Calling initUpload on every upload replaces the previous controller. The source list
		// holds the path as a String.
		initUpload();
		List fileList = new ArrayList();
		fileList.add(selectedUploadFileName);
		transfer.setSource(fileList);
		transfer.begin();
	}

	/*
	 * stop process upload
	 */
	protected void endUpload() {
	}

	/*
	 * get file size dari system
	 */
	protected long getFileSize(String selectedUploadFileName) {
		// File.length returns 0 for a path that does not exist, so a missing file looks the same
		// as an empty one.
		File fs = new File(selectedUploadFileName);
		return fs.length();
	}

	/*
	 * file manager to choose simpan file
	 */
	protected void chooseFileAction() {
		JFileChooser fileChooser = new JFileChooser();
		// With an earlier selection the dialog opens in that file's folder. A path with no parent
		// yields null, and JFileChooser then falls back to its default folder. Cancelling keeps
		// the old selection.
		if (selectedUploadFileName != null) {
			File directory = new File(selectedUploadFileName).getParentFile();
			fileChooser.setCurrentDirectory(directory);
		}
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			selectedUploadFileName = fileChooser.getSelectedFile().getAbsolutePath();
		}
	}

	/*
	 * upload sent handler
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#transferTriggered(java.util.List, int)
	 */
	public void transferTriggered(List files, int type) {
		fcurrent = 0;
		// Only the first file's size is used, since beginUpload sends one file. The cast expects
		// the controller to pass File objects. Setting ttime to 0 makes the first dataRead
		// recalculate at once.
		flength = ((File) files.get(0)).length();
		tstart = System.currentTimeMillis();
		ttime = 0;
	}

	/*
	 * upload started handler
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#transferStarted(java.lang.Object, long)
	 */
	public void transferStarted(Object source, long contentlength) {
	}

	/*
	 * upload progress handler
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#dataRead(long)
	 */
	public void dataRead(long read) {
		// A negative count is ignored rather than subtracted.
		if (read >= 0)
			fcurrent += read;

		// Example: 250 of 1000 bytes gives 25, shown as "25%". When flength is 0 the division
		// gives NaN or infinity, and the int cast of Math.round turns these into 0 or -1, so
		// percent never passes the final check and nothing is reported.
		int percent = (int) Math.round(((fcurrent) * 100.0 / (flength)) * 1.0);
		String timeRemainFormat = "{0}gi\u1edd {1}ph\u00fat {2}gi\u00e2y";
		String speedFormat = "{0} KB/s";
		String percentStr = String.valueOf(percent) + "%";

		long accuracy = 350;
		long tstop = System.currentTimeMillis();
		DecimalFormat dformat = new DecimalFormat("0.0");

		if (tstop - ttime >= accuracy) {
			ttime = tstop;

			// tstop first becomes the milliseconds elapsed since transferTriggered, and is later
			// reused to hold the seconds left.
			tstop -= tstart;
			double tspeed = 0;
			long tleft = 0;
			long resumeOffset = 0;
			// Bytes skipped by a resumed transfer were not sent in this session, so they are taken
			// out of the speed.
			if (transfer != null && transfer.getResumeOffset() > 0)
				resumeOffset = transfer.getResumeOffset();
			if (tstop > 0)
				tspeed = ((fcurrent - resumeOffset) * 1000.0) / tstop;
			if (tspeed > 0)
				tleft = Math.round(((flength - fcurrent) * 1.0) / tspeed);
			tstop = tleft;

			MessageFormat timemsg = new MessageFormat(timeRemainFormat);
			MessageFormat speedmsg = new MessageFormat(speedFormat);

			// The seconds left are split into hours, minutes and seconds. For 3,725 this gives 1,
			// 2 and 5, padded to "01", "02" and "05". Hours of 100 or more keep all their digits.
			long h = tstop / 3600;
			long m = (tstop - h * 3600) / 60;
			long s = tstop - h * 3600 - m * 60;

			String hStr = String.valueOf(h);
			if (h < 10)
				hStr = "0" + hStr;

			String mStr = String.valueOf(m);
			if (m < 10)
				mStr = "0" + mStr;

			String sStr = String.valueOf(s);
			if (s < 10)
				sStr = "0" + sStr;

			Object[] timeargs = { hStr, mStr, sStr };
			// The speed is shown in KB/s with one decimal, so 256,000 bytes per second becomes
			// "250.0". The time pattern receives hours, minutes and seconds as arguments 0, 1 and
			// 2.
			Object[] speedargs = { dformat.format(tspeed / 1024) };
			timeRemainStr = timemsg.format(timeargs);
			uploadSpeedStr = speedmsg.format(speedargs);
		}
		if (percent > 0)
			updateProgress(percentStr, uploadSpeedStr, timeRemainStr);
	}

	/*
	 * upload completed handler
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#transferCompleted (java.lang.Object, byte[])
	 */
	public void transferCompleted(Object source, byte[] response) {

	}

	/*
	 * cancelled upload handler
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#transferCancelled ()
	 */
	public void transferCancelled() {
	}

	/*
	 * failed upload handler
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#transferFailed (jfileupload.transfer.client.core.ClientException)
	 */
	public void transferFailed(ClientException e) {
		// A failure is only logged, and none of the counters is reset.
		SignerLogger.log(e);
	}

	/*
	 * final handler setelah lib selesai upload file
	 * 
	 * @see jfileupload.transfer.client.core.TransferListener#transferDone(java .util.List)
	 */
	public void transferDone(List files) {
		// endUpload is protected, so a subclass can override it to react once the library reports
		// the transfer done.
		endUpload();
	}

	/*
	 * update progress bar and label percentage & time & speed
	 */
	private void updateProgress(String percent, String uploadSpeedStr, String timeRemain) {		
		Object[] args = new Object[] { percent, uploadSpeedStr, timeRemain };
	}

	/*
	 * file reader
	 */
	protected byte[] readFileInByteArray(String aFileName) throws IOException {
		File file = new File(aFileName);
		// The loop is needed because read can return fewer bytes than requested. The finally block
		// closes the stream on success and on error.
		FileInputStream fileStream = new FileInputStream(file);
		try {
			int fileSize = (int) file.length();
			byte[] data = new byte[fileSize];
			int bytesRead = 0;
			while (bytesRead < fileSize) {
				bytesRead += fileStream.read(data, bytesRead, (fileSize - bytesRead));
			}
			return data;
		} finally {
			fileStream.close();
		}
	}
	
	/*addition form members*/
	private String cookieName;
	private String cookieValue;

	private String url;
	private String chunksize;
	private String fileNameFieldName;
	private String fileNameField;

	private String uploadedFileNameFieldName;
	private String uploadedFileName;	
	
	/**
	 * Proxy host and port read from proxy.properties. getProperty returns null for a key the file
	 * lacks.
	 */
	private String PROXY_HOST_PARAM_VALUE;
	private String PROXY_PORT_PARAM_VALUE;

	/**
	 * Only getProxy sets this, and initUpload reads it straight after calling getProxy.
	 */
	private boolean isProxy = false;	
	
	/**
	 * @return the uploadedFileNameFieldName
	 */
	public String getUploadedFileNameFieldName() {
		return uploadedFileNameFieldName;
	}

	/**
	 * @param uploadedFileNameFieldName
	 *            the uploadedFileNameFieldName to set
	 */
	public void setUploadedFileNameFieldName(String uploadedFileNameFieldName) {
		this.uploadedFileNameFieldName = uploadedFileNameFieldName;
	}

	/**
	 * @return the fileNameFieldName
	 */
	public String getFileNameFieldName() {
		return fileNameFieldName;
	}

	/**
	 * @param fileNameFieldName
	 *            the fileNameFieldName to set
	 */
	public void setFileNameFieldName(String fileNameFieldName) {
		this.fileNameFieldName = fileNameFieldName;
	}

	/**
	 * @return the fileNameField
	 */
	public String getFileNameField() {
		return fileNameField;
	}

	/**
	 * @param fileNameField
	 *            the fileNameField to set
	 */
	public void setFileNameField(String fileNameField) {
		this.fileNameField = fileNameField;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setChunksize(String chunksize) {
		this.chunksize = chunksize;
	}

	public void setUploadedFileName(String uploadedFileName) {
		this.uploadedFileName = uploadedFileName;
	}

	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}

	public void setCookieValue(String cookieValue) {
		this.cookieValue = cookieValue;
	}
	
	/*
	 * Proxy from Uploader
	 */
	public void getProxy() {
		try {
			Properties properties = new Properties();

			// The properties file is looked for beside the jar or class folder this class was
			// loaded from; toURI().getPath() decodes escapes such as %20. For example, a jar in
			// folder d is paired with d/proxy.properties.
			File jarFile = new File(FileUploader.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
			String paramFileName = jarFile.getParent() + File.separator + "proxy.properties";
			FileInputStream in = new FileInputStream(paramFileName);
			properties.load(in);
			in.close();

			PROXY_HOST_PARAM_VALUE = properties.getProperty("PROXY_HOST");
			PROXY_PORT_PARAM_VALUE = properties.getProperty("PROXY_PORT");

			SignerLogger.log("PROXY_HOST_PARAM_VALUE=" + PROXY_HOST_PARAM_VALUE);
			// Only a non-empty host turns the proxy on. A missing or empty PROXY_HOST leaves
			// isProxy as it was.
			if (PROXY_HOST_PARAM_VALUE!=null && !PROXY_HOST_PARAM_VALUE.equals("")) {
				isProxy = true;
			}

		} catch (Exception ex) {
			// Any failure, including a missing file, turns the proxy off and is logged, so
			// initUpload adds no proxy pairs.
			isProxy = false;
			SignerLogger.log(ex);
		}
	}
	
}
