/*
 * Extends the Apache HTTP client to negotiate gzip, registering itself as both interceptors. It
 * adds Accept-Encoding gzip to outgoing requests and wraps gzip-encoded response entities in
 * GzipEntity, so readBody returns decompressed bytes. The request and response fields carry state
 * between calls, so the order is setUrl, then addRequestHeader as needed, executeRequest and
 * readBody. Cookies come from the application-wide store when it is set.
 */
package unnamed;

import com.raltator.mobile.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/*
 * http client作支持content encoding:
 * gzip
 * */
public class GzipHttpClient extends DefaultHttpClient
        implements HttpRequestInterceptor, HttpResponseInterceptor {

    private HttpUriRequest request;
    private HttpResponse response;
    private ObjectMapper mapper;
    public GzipHttpClient() {
        super(createParams());
        addRequestInterceptor(this);
        addResponseInterceptor(this);
        request = null;
        response = null;
        mapper = new ObjectMapper();
        // The mapper skips JSON fields that have no matching property instead of throwing.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private static HttpParams createParams() {
        HttpParams httpParams = new BasicHttpParams();
        // Both limits are 180000 ms, three minutes: one for connecting and one for silence between
        // socket reads.
        final int CONNECTION_TIMEOUT = 180000;
        final int SO_TIMEOUT = 180000;
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        return httpParams;
    }

    public void executeRequest() throws IOException {
        for (int i=0; i< request.getAllHeaders().length; i++){
            LogUtils.logError("", request.getAllHeaders()[i].getName() + ":" + request.getAllHeaders()[i].getValue());

        }
        // Installing the shared store lets session cookies persist across client instances. When
        // it is null, this client keeps its own default store.
        if(App.getInstance().cookieStore!=null){
             setCookieStore(App.getInstance().cookieStore);
          }
        // execute runs both interceptors, so the stored response's entity is already wrapped when
        // it is gzip-encoded.
        response = execute(request);
    }

    /**
     * Always builds a GET and discards the previous request with its headers, so headers must be
     * added after this call.
     */
    public void setUrl(String url) {
        request = new HttpGet(url);
    }

    public void addRequestHeader(String name, String value) {
        if (request == null) {
            throw new IllegalArgumentException("GET? POST?");
        }
        request.addHeader(name, value);
    }

    /**
     * Buffers the whole entity in memory in 4096-byte reads and closes the stream in finally; I/O
     * errors escape unchecked. A prior executeRequest is needed, since response starts null.
     */
    public byte[] readBody() {
        InputStream instream = null;
        try {
            byte[] buff = new byte[4096];
            ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
            instream = response.getEntity().getContent();
            int bytesRead;
            while ((bytesRead = instream.read(buff)) > 0) {
                baos.write(buff, 0, bytesRead);
            }
            return baos.toByteArray();
        } catch (Throwable err) {
            throw sneakyThrow(err);
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void process(
            final HttpRequest request, final HttpContext context) {
        // An Accept-Encoding header already set by the caller is kept unchanged.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }

    @Override
    public void process(
            final HttpResponse response, final HttpContext context) {
        final HttpEntity entity = response.getEntity();
        // Responses without a body pass through untouched.
        if (entity == null) {
            return;
        }
        final Header ceheader = entity.getContentEncoding();
        if (ceheader != null) {
            HeaderElement[] codecs = ceheader.getElements();
            for (int i = 0; i < codecs.length; i++) {
                // Matching ignores case, so a Content-Encoding of GZIP also triggers wrapping. The
                // loop stops after the first match.
                if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(
                            new GzipEntity(response.getEntity()));
                    return;
                }
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

}
