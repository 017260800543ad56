/*
 * Part of the platform stand-in (see PlatformServer): the start-up operations.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;

final class CoreOperations {
	private CoreOperations() {
	}

	static void register(final PlatformServer server) {
		// which push services the platform offers, as a comma-separated list of token types
		server.register("getDeviceTokenType", (form, session) -> ok(map("tokenType", server.tokenTypes)));
		// 0: up to date; 1: a newer version may be installed; 2: this version is no longer allowed
		server.register("versionCheck", (form, session) -> {
			String version = form.get("version");
			int type = PlatformServer.compareVersions(version, server.oldestAllowedVersion) < 0 ? 2
					: PlatformServer.compareVersions(version, server.newestVersion) < 0 ? 1 : 0;
			return ok(map("type", type, "newestVersion", server.newestVersion,
					"url", type == 0 ? "" : server.publish("wallet-" + server.newestVersion + ".apk", apk(server.newestVersion)),
					"releaseNotes", server.releaseNotes));
		});
		registerCashier(server);
	}

	private static void registerCashier(final PlatformServer server) {
		// the oldest cashier version payments still go through; an older one is sent to its upgrade (url)
		server.register("minVersion", (form, session) -> ok(map("minVersion", server.cashierMinVersion,
				"url", server.publish("cashier-" + server.cashierMinVersion + ".apk", apk(server.cashierMinVersion)),
				"releaseNotes", "")));
	}

	/** The bytes served as the newest apk: a zip holding only a version note, enough for a download to be checked. */
	static byte[] apk(String version) {
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
				zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
				zip.write(version.getBytes("UTF-8"));
			}
			return bytes.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
