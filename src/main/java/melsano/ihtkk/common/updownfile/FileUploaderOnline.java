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

/**
 * A message-driven version of FileUploader: the url, chunk size, cookie, target name and source
 * path come from the request object instead of from fields and a file chooser, and completion is
 * exposed through flagCompetele.
 */
public class FileUploaderOnline implements TransferListener
{

	private TransferController transfer = null;
	private long flength = 0;
	private long fcurrent;
	private long tstart;
	private long ttime;
	private String timeRemainStr = ""; // update messages with this variables
	private String uploadSpeedStr = ""; // update messages with this variables
	 private String PROXY_HOST_PARAM_VALUE ;
		 private String PROXY_PORT_PARAM_VALUE ;
		 private boolean isProxy = false;
	private MSG_REQ_JFU_UPLOAD msg_REQ_JFU_UPLOAD;
	
	protected volatile boolean flagCompetele = false; 
	private volatile boolean flagFailed = false;

	/**
	 * The no-argument constructor leaves the request null, so initUpload and beginUpload would
	 * fail with a NullPointerException on such an instance.
	 */
	public FileUploaderOnline(MSG_REQ_JFU_UPLOAD msg_REQ_JFU_UPLOAD)
	{
		this.msg_REQ_JFU_UPLOAD = msg_REQ_JFU_UPLOAD;
	}

	public FileUploaderOnline()
	{
	}

	/**
	 * Init Upload
	 */
	protected void initUpload()
	{
		// Each value is read from the request on every init, so changes made to the request
		// between uploads are picked up.
		String url = msg_REQ_JFU_UPLOAD.getJfuChunkData().getUrl();
		String chunksize = msg_REQ_JFU_UPLOAD.getJfuChunkData().getChunksize();
		String cookieName = msg_REQ_JFU_UPLOAD.getJfuChunkData().getCookieName();
		String cookieValue = msg_REQ_JFU_UPLOAD.getJfuChunkData().getCookieValue();
		String uploadedFileName = msg_REQ_JFU_UPLOAD.getJfuChunkData().getUploadedFileName();

		final Conf conf = new Conf(null);

		// Server fields are sent as numbered paramN/valueN pairs; indexes 5 and 6 are kept for the
		// proxy host and port.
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
		// Must run before the protocol check, because it sets isProxy and the proxy values.
		getProxy();
		try {
			
			URL aURL = new URL(url);
			SignerLogger.log("aURL.getProtocol() "+aURL.getProtocol()+" isProxy "+isProxy);
			// The proxy pair is added whenever isProxy is set, for https or http alike; a bad url
			// is only logged.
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
		// The listener is registered before beginUpload calls begin(), so transferTriggered can
		// reset the counters.
		transfer = conf.getTransferController(null);
		transfer.addTransferListener(this);
	}

	/**
	 * 
	 * begin upload
	 */
	public void beginUpload()
	{
		initUpload();
		final List<String> fileList = new ArrayList<>();
		// Exactly one path is queued, matching the files.get(0) length lookup in
		// transferTriggered.
		fileList.add(msg_REQ_JFU_UPLOAD.getSelectedUploadFileName());
		SignerLogger.log("---begin UPLOAD:");
		SignerLogger.log("-getSelectedUploadFileName: "+msg_REQ_JFU_UPLOAD.getSelectedUploadFileName());
		 SignerLogger.log("-getUploadedFileName:"+msg_REQ_JFU_UPLOAD.getJfuChunkData().getUploadedFileName());
		transfer.setSource(fileList);
		flagCompetele = false;
		flagFailed = false;
		transfer.begin();
		SignerLogger.log("---UPLOAD ----transfer");
	}

	protected void endUpload()
	{
		SignerLogger.log("--- UPLOAD DONE ----");
		// Set once transferDone fires; beginUpload clears it before each upload.
		flagCompetele = true;
	}
	
	/**
	 * Busy-waits on the calling thread, logging on every pass, until transferDone sets the flag
	 * or the transfer fails or is cancelled; it returns true only if transferDone fires.
	 */
	public boolean checkEndUpload() {
		
		while(!flagCompetele && !flagFailed)
		{
			SignerLogger.log("---flagCompetele mai khong xong ----"+flagCompetele);
		}
		SignerLogger.log("---flagCompetele ----"+flagCompetele);
		return flagCompetele;
	}

	protected long getFileSize(final String selectedUploadFileName)
	{
		final File fs = new File(selectedUploadFileName);

		return fs.length();
	}

	// Implementation of TransferListener
	/**
	 * This method has been executed just after a transfer command triggered. The list length is 1
	 * if the transfer is started with beginTransfer or it can be greater than 1 if it has started
	 * by beginGlobalTransfer.
	 * 
	 * @param files The list of files to which applied the transfer command ( at least one file )
	 */
	@Override
	public void transferTriggered(final List files, final int type)
	{
		fcurrent = 0;
		// Progress uses only the first file's length; flength is 0 for an empty file.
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
	 * This method has been executed after read events. This can be more or less frequent depending
	 * on the size of the source to download and the buffer used.
	 */
	@Override
	public void dataRead(final long read)
	{
		String timeRemainFormat = "{0}gi\u1edd {1}ph\u00fat {2}gi\u00e2y";
		String speedFormat = "{0} KB/s";
		if (read >= 0) {
			fcurrent += read;
		}

		// With flength 0 this is NaN or Infinity before rounding; the percent is worked out but
		// not passed on.
		final int percent = (int) Math.round((fcurrent * 100d / flength) * 1d);
		String percentStr = percent + "%";

		final long accuracy = 350;
		final long tstop = System.currentTimeMillis();

		final DecimalFormat dformat = new DecimalFormat("0.0");
		// ttime starts at 0, so the first read always refreshes; after that the text strings
		// update at most every 350 ms, and callers read them through the getters.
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
				// Resumed bytes are left out of the speed. Example: 600000 sent, offset 100000,
				// 2000 ms gives 250000 B/s, shown as "244.1 KB/s".
				tspeed = ((fcurrent - resumeOffset) * 1000d) / delay;
			}

			if (tspeed > 0) {
				tleft = Math.round((flength - fcurrent) * 1d / tspeed);
			}

			final MessageFormat timemsg = new MessageFormat(timeRemainFormat);
			final MessageFormat speedmsg = new MessageFormat(speedFormat);

			// Example: 3725 s splits into "01", "02", "05" for hours, minutes and seconds.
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

			final Object[] timeargs = {hStr, mStr, sStr};
			final Object[] speedargs = {dformat.format(tspeed / 1024d)};
			timeRemainStr = timemsg.format(timeargs);
			uploadSpeedStr = speedmsg.format(speedargs);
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
		flagFailed = true;
	}

	/**
	 * This method has been invoke if any exception is occurring during the transfer. Override this
	 * method if in your application are executed operations due to these exceptions .
	 */
	@Override
	public void transferFailed(final ClientException e)
	{
		SignerLogger.log(e);
		flagFailed = true;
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

	protected byte[] readFileInByteArray(String aFileName) throws IOException
	{
		File file = new File(aFileName);
		FileInputStream fileStream = new FileInputStream(file);
		try {
			// The cast truncates the length of files over Integer.MAX_VALUE bytes.
			int fileSize = (int) file.length();
			byte[] data = new byte[fileSize];
			int bytesRead = 0;
			while (bytesRead < fileSize) {
				// Reads in a loop because read may return fewer bytes than requested.
				bytesRead += fileStream.read(data, bytesRead, fileSize - bytesRead);
			}

			return data;

		}
		finally {
			fileStream.close();
		}
	}

	public String getTimeRemainStr()
	{
		return timeRemainStr;
	}

	public void setTimeRemainStr(String timeRemainStr)
	{
		this.timeRemainStr = timeRemainStr;
	}

	public String getUploadSpeedStr()
	{
		return uploadSpeedStr;
	}

	public void setUploadSpeedStr(String uploadSpeedStr)
	{
		this.uploadSpeedStr = uploadSpeedStr;
	}
	public void getProxy() {
		 try {
	            final Properties properties = new Properties();
	            // Reads proxy.properties from the folder that holds this class's jar or class
	            // directory.
	            File jarFile = new File(FileUploaderOnline.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
	            
	            String paramFileName = jarFile.getParent() + java.io.File.separator + "proxy.properties";
	            FileInputStream in = new FileInputStream(paramFileName);
	            properties.load(in);
	            in.close();
	            
	            PROXY_HOST_PARAM_VALUE = properties.getProperty("PROXY_HOST");
	            PROXY_PORT_PARAM_VALUE = properties.getProperty("PROXY_PORT");
	            
	            SignerLogger.log("PROXY_HOST_PARAM_VALUE="+PROXY_HOST_PARAM_VALUE);
	            // Only a non-empty PROXY_HOST turns the proxy on; the port is used as read, even
	            // when null.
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
