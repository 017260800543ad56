/*
 * Part of the platform stand-in (see PlatformServer): device info and log uploads.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Inflater;

public final class DeviceOperations {
	/** The logs the app uploaded (uploadLog), inflated back to the text of the log file, oldest first. */
	public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

	private DeviceOperations() {
	}

	static void register(final PlatformServer server) {
		// the device's fields are kept; the reply's hash (SHA-1 of the fields sent) tells the app they are held
		server.register("saveDeviceInfo", (form, session) -> {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			for (Map.Entry<String, String> field : new TreeMap<String, String>(form).entrySet()) {
				sha1.update((field.getKey() + "=" + field.getValue() + "\n").getBytes(StandardCharsets.UTF_8));
			}
			StringBuilder hash = new StringBuilder();
			for (byte b : sha1.digest()) {
				hash.append(String.format("%02x", b));
			}
			return ok(map("hashValue", hash.toString()));
		});
		// value: the log file deflated and Base64-encoded; the reply names the file the app may now delete
		server.register("uploadLog", (form, session) -> {
			String text;
			try {
				Inflater inflater = new Inflater();
				inflater.setInput(Base64.getMimeDecoder().decode(form.get("value")));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				while (!inflater.finished()) {
					int n = inflater.inflate(buf);
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						throw new java.util.zip.DataFormatException("truncated");
					}
					out.write(buf, 0, n);
				}
				text = new String(out.toByteArray(), StandardCharsets.UTF_8);
			} catch (Exception e) {
				return reply(101, "日志格式错误", null);
			}
			logs.add(text);
			return ok(map("name", form.get("name")));
		});
	}
}
