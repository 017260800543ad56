/*
 * Part of the platform stand-in (see PlatformServer): scanning, receive codes, NFC and payment orders.
 */
package platform;

final class CodeOperations {
	private CodeOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
