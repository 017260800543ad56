/*
 * Part of the platform stand-in (see PlatformServer): passes (pkpass groups and files) and push device tokens.
 */
package platform;

final class PassOperations {
	private PassOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
