/*
 * Part of the platform stand-in (see PlatformServer): the home screen, my account, settings and the pages they open.
 */
package platform;

final class HomeOperations {
	private HomeOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
