/*
 * Part of the platform stand-in (see PlatformServer): the operations that function pages (ContainerActivity) call.
 */
package platform;

final class ContainerOperations {
	private ContainerOperations() {
	}

	static void register(final PlatformServer server) {
	}
}
