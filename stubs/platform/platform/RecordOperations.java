/*
 * Part of the platform stand-in (see PlatformServer): records, order details, transfers and phone top-up.
 */
package platform;

final class RecordOperations {
	private RecordOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
