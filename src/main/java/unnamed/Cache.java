/*
 * Abstract keyed cache whose getInstance returns the shared disk-backed implementation; both
 * implementations are built when the class loads.
 */
package unnamed;

/**
 * 数据缓存
 * 
 */
public abstract class Cache {

	private static final MemoryCache memoryCache = new MemoryCache();
	private static final DiskCache diskCache = new DiskCache();

	public static Cache getInstance() {
		return diskCache;
	}

	public abstract <T> T get(String uri);

	public abstract <T> void put(String uri, T model);

}
