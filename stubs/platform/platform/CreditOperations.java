/*
 * Part of the platform stand-in (see PlatformServer): the credit account, its bills and spending.
 */
package platform;

final class CreditOperations {
	private CreditOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
