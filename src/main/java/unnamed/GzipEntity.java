/*
 * Wraps an HTTP entity so that reading it yields gzip-decompressed bytes. It reports length -1
 * because the decompressed size is unknown.
 */
package unnamed;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipEntity extends HttpEntityWrapper {

    public GzipEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() {
        try {
            return new GZIPInputStream(wrappedEntity.getContent());
        } catch (Throwable err) {
            throw sneakyThrow(err);
        }
    }

    @Override
    public long getContentLength() {
        return -1;
    }

    /**
     * Rethrows any Throwable, including a checked IOException, as unchecked by relying on generic
     * erasure.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

}
