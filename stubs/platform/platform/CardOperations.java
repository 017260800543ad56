/*
 * Part of the platform stand-in (see PlatformServer): bank cards, quick pay, withdrawal, top-up and refunds.
 */
package platform;

final class CardOperations {
	private CardOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
