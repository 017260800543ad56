/*
 * Records uncaught exceptions as JSON lines in files under logDir, and later reads those files
 * back as deflated Base64 text. When installed as the default handler, uncaughtException passes
 * the throwable to reportCrash. reportCrash prefixes the stack trace with up to three context
 * strings from pushContext and the tag, serializes the shared WPLogInfo, and appends it to the
 * first file under 32 KB or to a new UUID-named file. The process is then killed. The static
 * helpers list, read and delete those files for the upload code.
 */
package unnamed;

import android.os.Environment;

import com.raltator.mobile.data.WPLogInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

public class CrashLogger implements Thread.UncaughtExceptionHandler {

	/**
	 * Ends with a slash, so every helper appends a bare file name directly to it.
	 */
	public static String logDir = Environment.getExternalStorageDirectory() + "/Android/data/com.raltator.mobile/weibolog/";

	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Static, so context pushed from anywhere is shared by every CrashLogger; pushContext caps it
	 * at three entries.
	 */
	private static Stack<String> contextStack = new Stack<String>();

	private WPLogInfo logInfo;
	private String tag;

	public CrashLogger(WPLogInfo logInf, String tag) {
		// Reads the current default before LogReporter installs this instance, so this field holds
		// the previous handler and not this one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		logInfo = logInf;
		this.tag = tag;
	}

	public static String findSmallLogFile() {
		File file = new File(CrashLogger.logDir);
		File[] files = file.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Returns the first file smaller than 32768 bytes in listFiles order; for example,
				// files of 40000 and then 10000 bytes give the second name. An empty result tells
				// writeLogFile to start a new file.
				if (files[i].length() - 32 * 1024 < 0) {
					return files[i].getName();
				}
			}
			return "";
		}
		return "";
	}

	public static String compressToBase64(byte[] input) {
		String compressData = "";
		try {
			ByteArrayOutputStream compressed = new ByteArrayOutputStream();
			DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(compressed);
			deflaterOutputStream.write(input);
			deflaterOutputStream.close();
			byte[] deflateData = compressed.toByteArray();
			// Any failure leaves the empty string, which LogUploader treats as nothing to send.
			compressData = new String(Base64.encode(deflateData));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compressData;
	}

	public static void deleteLogFile(String logFileName) {
		String fileName = logDir + logFileName;
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void writeLogFile(String logFileName, String content) {
		try {
			File file;
			if ("".equals(logFileName)) {
				file = new File(logDir + UUID.randomUUID().toString() + ".txt");
			} else {
				file = new File(logDir + logFileName);
			}
			if (!file.getParentFile().exists()) {
				File dir = file.getParentFile();
				dir.mkdirs();
			}
			// Opens in append mode, so each report adds one line to an existing file.
			OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(file, true));
			output.write(content);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex != null) {
			ex.printStackTrace();
			reportCrash(ex);
		}
		return true;
	}

	public static String readLogFile(String fileName) {
		String content = "";
		try {
			File file = new File(logDir + fileName);
			if (file.exists()) {
				FileInputStream input = new FileInputStream(file);
				ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
				byte[] buffer = new byte[1024];
				int n = 0;
				while ((n = input.read(buffer)) > 0) {
					output.write(buffer, 0, n);
				}
				input.close();
				// The whole file is buffered in memory before it is deflated; a missing file or a
				// read error yields an empty string.
				content = compressToBase64(output.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private void reportCrash(Throwable ex) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		// Traces that contain the text "at sdk.c." are not logged at all.
		if (stringWriter != null && !stringWriter.toString().contains("at sdk.c.")) {
			try {
				// The same WPLogInfo is reused for every report, so detail is reset first; it ends
				// up as context1:context2:tag:trace.
				logInfo.detail = "";
				for (int i = 0; i < contextStack.size(); i++) {
					logInfo.detail += contextStack.get(i) + ":";
				}

				logInfo.detail += tag + ":" + stringWriter.toString();
				printWriter.close();
				writeLogFile(findSmallLogFile(), JsonUtils.toJson(logInfo) + "\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static File[] listLogFiles() {
		File file = new File(logDir);
		return file.listFiles();
	}

	public static void pushContext(String context) {
		// Drops the oldest entry once three are held: pushing A, B, C and D leaves B, C, D.
		if (contextStack.size() >= 3) {
			contextStack.remove(0);
		}
		contextStack.push(context);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException always returns true, so control takes the else branch: a 500 ms pause,
		// then the process is killed.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
}
