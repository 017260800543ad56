/*
 * Keeps values behind soft references in a concurrent map, so the garbage collector may clear them
 * under memory pressure, and get then returns null just as for a missing key.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

class MemoryCache extends Cache {

	private final ConcurrentHashMap<String , SoftReference<?>> softCache = new ConcurrentHashMap<String , SoftReference<?>>();

	@Override
	@SuppressWarnings("unchecked")
    public <T> T get(String uri) {
		SoftReference<?> ref = softCache.get(uri);

		return ref == null ? null : (T) ref.get();
	}

	@Override
	public <T> void put(String uri, T t) {
		softCache.put(uri, new SoftReference<T>(t));
	}

}
