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

/**
 * Drives a single-file upload through the jfileupload transfer controller and listens to its own
 * events to track progress; the selected file path is kept between runs so the chooser can reopen
 * in the same folder.
 */
public class FileUploader implements TransferListener
{
	protected String selectedUploadFileName;

	private TransferController transfer = null;
	private long flength = 0;
	private long fcurrent;
	private long tstart;
	private long ttime;
	private String timeRemainStr = ""; // update messages with this variables
	private String uploadSpeedStr = ""; // update messages with this variables
	private String uploadedFileNameFieldName;
	private  String uploadedFileName;
	private  String cookieName;
	private String cookieValue;
	private String url;
	private String chunksize;
	private  String fileNameFieldName;
	private String fileNameField;
	 private String PROXY_HOST_PARAM_VALUE ;
	 private String PROXY_PORT_PARAM_VALUE ;
	 private boolean isProxy = false;
	/**
	 * Init Upload
	 */
	protected void initUpload()
	{
		final Conf conf = new Conf(null);

		// The server receives the file under "uploadfile" plus numbered paramN/valueN pairs; a new
		// extra field must take the next free index, and 5 and 6 are claimed by the proxy
		// settings.
		conf.getProperties().put("url", url);
		conf.getProperties().put("paramfile", "uploadfile");
		conf.getProperties().put("mode", "http");
		conf.getProperties().put("chunksize", chunksize);
		conf.getProperties().put("param1", "todo");
		conf.getProperties().put("value1", "upload");
		conf.getProperties().put("param2", "uploadedFileName");
		conf.getProperties().put("value2", uploadedFileName);
		conf.getProperties().put("param3", "cookiename");
		conf.getProperties().put("value3", cookieName);
		conf.getProperties().put("param4", "cookievalue");
		conf.getProperties().put("value4", cookieValue);
		// Must run before the protocol check below, since it sets isProxy and the proxy host and
		// port that the branches read.
		getProxy();
		try {
			
			URL aURL = new URL(url);
			SignerLogger.log("aURL.getProtocol() "+aURL.getProtocol()+" isProxy "+isProxy);
			// The proxy pair is added whenever isProxy is set, whatever the protocol; for https
			// without a proxy only a log line is written. A malformed url is caught and logged,
			// and setup goes on without proxy fields.
			if(aURL.getProtocol().equals("https") && !isProxy) {
				SignerLogger.log("param->https");
			}
			else if(aURL.getProtocol().equals("https") && isProxy ) {
				SignerLogger.log("param->https+isProxy");
				conf.getProperties().put("param5", "httpproxyhost");
				conf.getProperties().put("value5",  PROXY_HOST_PARAM_VALUE);
				conf.getProperties().put("param6", "httpproxyport");
				conf.getProperties().put("value6", PROXY_PORT_PARAM_VALUE);
				
			}else if(!aURL.getProtocol().equals("https") && isProxy ) {
				SignerLogger.log("param->isProxy");
				conf.getProperties().put("param5", "httpproxyhost");
				conf.getProperties().put("value5",  PROXY_HOST_PARAM_VALUE);
				conf.getProperties().put("param6", "httpproxyport");
				conf.getProperties().put("value6", PROXY_PORT_PARAM_VALUE);
			
			}
		}catch (Exception ex) {
			SignerLogger.log(ex);
		}
		conf.getProperties().put("ziponfly", true);
		conf.loadResources("jfileupload/transfer/client/util/resources");
		// The listener has to be registered before begin() in beginUpload, otherwise
		// transferTriggered never resets the counters and progress uses the previous run's values.
		transfer = conf.getTransferController(null);
		transfer.addTransferListener(this);
	}

	/**
	 * 
	 * begin upload
	 */
	protected void beginUpload()
	{
		// Builds a new controller on each call, so url, chunk size and proxy file changes are
		// picked up on every upload.
		initUpload();
		final List<String> fileList = new ArrayList<>();
		fileList.add(selectedUploadFileName);
		transfer.setSource(fileList);
		transfer.begin();
	}

	protected void endUpload()
	{
	}

	protected long getFileSize(final String selectedUploadFileName)
	{
		final File fs = new File(selectedUploadFileName);

		return fs.length();
	}

	protected void chooseFileAction()
	{
		final JFileChooser fileChooser = new JFileChooser();
		if (selectedUploadFileName != null) { // init as parent upload path
			final File directory = new File(selectedUploadFileName).getParentFile();
			fileChooser.setCurrentDirectory(directory);
		}

		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			selectedUploadFileName = fileChooser.getSelectedFile().getAbsolutePath();

		}
	}

	// Implementation of TransferListener
	/**
	 * This method has been executed just after a transfer command triggered. The list
	 * length is 1 if the transfer is started with beginTransfer or it can be greater than 1
	 * if it has started by beginGlobalTransfer.
	 * 
	 * @param files The list of files to which applied the transfer command ( at least one file )
	 */
	@Override
	public void transferTriggered(final List files, final int type)
	{
		// Resets progress state per transfer; only the first file's length is used, because
		// exactly one file is ever queued.
		fcurrent = 0;
		flength = ((File) files.get(0)).length();
		tstart = System.currentTimeMillis();
		ttime = 0;
	}

	/**
	 * This method has been invoked just before a transfer has started.
	 * 
	 * @param source The object related to the transfer ( a File or a InputStream )
	 * @param contentlength The total bytes length of the object that is being transferred
	 */
	@Override
	public void transferStarted(final Object source, final long contentlength)
	{
	}

	/**
	 * This method has been executed after read events. This can be more or less frequent
	 * depending on the size of the source to download and the buffer used.
	 */
	@Override
	public void dataRead(final long read)
	{
		String timeRemainFormat = "{0}gi\u1edd {1}ph\u00fat {2}gi\u00e2y";
		String speedFormat = "{0} KB/s";
		if (read >= 0) {
			fcurrent += read;
		}

		// With an empty file flength is 0 and the double division gives NaN or Infinity;
		// Math.round then yields 0 or Integer.MAX_VALUE, so the percent shown is meaningless in
		// that case.
		final int percent = (int) Math.round((fcurrent * 100d / flength) * 1d);
		String percentStr = percent + "%";

		final long accuracy = 350;// update progressbar every 0.35 seconds to avoid hight CPU load
		final long tstop = System.currentTimeMillis();

		final DecimalFormat dformat = new DecimalFormat("0.0");
		// ttime starts at 0, so the first read always recalculates; after that, figures are
		// refreshed no more than once per 350 ms.
		if (tstop - ttime >= accuracy) {
			ttime = tstop;
			final long delay = (tstop - tstart);
			double tspeed = 0d;
			long tleft = 0;

			long resumeOffset = 0L;
			if (transfer != null && transfer.getResumeOffset() > 0) {
				resumeOffset = transfer.getResumeOffset();
			}

			if (delay > 0) {
				// Bytes already on the server from a resumed upload are left out of the speed, so
				// resuming does not inflate it. Example: 600000 sent, resume offset 100000, 2000
				// ms elapsed gives 250000 B/s.
				tspeed = ((fcurrent - resumeOffset) * 1000d) / delay;
			}

			if (tspeed > 0) {
				// Remaining seconds equal bytes left divided by bytes per second; with no measured
				// speed yet it stays 0 and shows as 00:00:00.
				tleft = Math.round((flength - fcurrent) * 1d / tspeed);
			}

			final MessageFormat timemsg = new MessageFormat(timeRemainFormat);
			final MessageFormat speedmsg = new MessageFormat(speedFormat);

			// Splits seconds into h/m/s. Example: 3725 s gives 1 h, 2 min, 5 s, shown as "01",
			// "02", "05"; hours above 99 show with more digits.
			final long hours = tleft / 3600;
			final long minutes = (tleft - hours * 3600) / 60;
			final long seconds = tleft - hours * 3600 - minutes * 60;
			String hStr = String.valueOf(hours);
			if (hours < 10) {
				hStr = "0" + hStr;
			}
			String mStr = String.valueOf(minutes);
			if (minutes < 10) {
				mStr = "0" + mStr;
			}
			String sStr = String.valueOf(seconds);
			if (seconds < 10) {
				sStr = "0" + sStr;
			}

			final Object[] timeargs = {
					hStr, mStr, sStr};
			final Object[] speedargs = {dformat
					.format(tspeed / 1024d)};
			timeRemainStr = timemsg.format(timeargs);
			uploadSpeedStr = speedmsg.format(speedargs);
		}

		// Nothing is reported until at least 1% has gone, so the caller never sees a 0% update.
		if (percent > 0) {
			updateProgress(percentStr, uploadSpeedStr, timeRemainStr);
		}
	}

	/**
	 * This method has been executed just after a transfer is completed. Override this method if in
	 * your application are executed operations internals to the application context the uploaded
	 * file is about .
	 * 
	 * @param source The object related to the transfer ( a File or a InputStream )
	 * @param response Any response from the server ( it depends from the server implementation )
	 */

	@Override
	public void transferCompleted(Object source, byte[] response)
	{

	}

	/**
	 * This method has been executed just before the transfer stops. Override this method if in your
	 * application are executed operations that should be stopped if a transfer is stopped .
	 */
	@Override
	public void transferCancelled()
	{

	}

	/**
	 * This method has been invoke if any exception is occurring during the transfer. Override this
	 * method if in your application are executed operations due to these exceptions .
	 */
	@Override
	public void transferFailed(final ClientException e)
	{
		SignerLogger.log(e);
	}

	/**
	 * This method has been executed when a sequence of transfer is completed, the list is at least
	 * one each time.
	 */
	@Override
	public void transferDone(final List files)
	{
		endUpload();
	}

	private void updateProgress(String percent, String uploadSpeedStr, String timeRemain)
	{
		Object args[] = {
				percent, uploadSpeedStr, timeRemain};
	}

	protected byte[] readFileInByteArray(String aFileName) throws IOException
	{
		File file = new File(aFileName);
		FileInputStream fileStream = new FileInputStream(file);
		try {
			// Files over Integer.MAX_VALUE bytes do not fit in a single array; the cast truncates
			// their length.
			int fileSize = (int) file.length();
			byte[] data = new byte[fileSize];
			int bytesRead = 0;
			while (bytesRead < fileSize) {
				// read may return fewer bytes than requested, hence the loop. If the file shrinks
				// after its length is read, read returns -1 and the count goes backwards.
				bytesRead += fileStream.read(data, bytesRead, fileSize - bytesRead);
			}

			return data;

		}
		finally {
			fileStream.close();
		}
	}

	public String getUploadedFileNameFieldName()
	{
		return uploadedFileNameFieldName;
	}

	public void setUploadedFileNameFieldName(String uploadedFileNameFieldName)
	{
		this.uploadedFileNameFieldName = uploadedFileNameFieldName;
	}

	public String getFileNameFieldName()
	{
		return fileNameFieldName;
	}

	public void setFileNameFieldName(String fileNameFieldName)
	{
		this.fileNameFieldName = fileNameFieldName;
	}

	public String getFileNameField()
	{
		return fileNameField;
	}

	public void setFileNameField(String fileNameField)
	{
		this.fileNameField = fileNameField;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setChunksize(String chunksize)
	{
		this.chunksize = chunksize;
	}

	public void setUploadedFileName(String uploadedFileName)
	{
		this.uploadedFileName = uploadedFileName;
	}

	public void setCookieName(String cookieName)
	{
		this.cookieName = cookieName;
	}

	public void setCookieValue(String cookieValue)
	{
		this.cookieValue = cookieValue;
	}
	public void getProxy() {
		 try {
	            final Properties properties = new Properties();
	            // Looks for proxy.properties next to the jar or class folder this class was loaded
	            // from.
	            File jarFile = new File(FileUploader.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
	            
	            String paramFileName = jarFile.getParent() + java.io.File.separator + "proxy.properties";
	            FileInputStream in = new FileInputStream(paramFileName);
	            properties.load(in);
	            in.close();
	            
	            PROXY_HOST_PARAM_VALUE = properties.getProperty("PROXY_HOST");
	            PROXY_PORT_PARAM_VALUE = properties.getProperty("PROXY_PORT");
	            
	            SignerLogger.log("PROXY_HOST_PARAM_VALUE="+PROXY_HOST_PARAM_VALUE);
	            // An empty or missing PROXY_HOST means a direct connection; PROXY_PORT is passed
	            // on as-is, even when null.
	            if( PROXY_HOST_PARAM_VALUE != null &&  !PROXY_HOST_PARAM_VALUE.equals("")  ) {
	            	
	            	isProxy= true;
	            	 
	            }
            
		  }
          catch ( Exception ex ) {
           // no usable proxy file: connect directly
        	  isProxy= false;
           SignerLogger.log(ex);
           
          }
		
	}
}
