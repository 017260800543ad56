/*
 * Part of the platform stand-in (see PlatformServer): device info and log uploads.
 */
package platform;

final class DeviceOperations {
	private DeviceOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
