/*
 * Jackson helpers. fromJson maps a string onto a class and ignores properties it does not know,
 * readStream drains a UTF-8 stream into a string, and toJson serializes an object. fromJson and
 * readStream return null on failure, while toJson lets its exception propagate.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtils {
    /**
     * Returns null for null input or for any parse or mapping failure. Callers must cast the
     * result to valueType.
     */
    public static Object fromJson(String json, Class<?> valueType) {
        Object value = null;


        try {
            if (json != null) {
                LogUtils.logError("", json);
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                value = mapper.readValue(json, valueType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns null for a null stream or on an IOException. The stream is read until read reports
     * the end, and it is not closed here.
     */
    public static String readStream(InputStream input) {
        int length = -1;
        char[] buffer = new char[4096];
        StringBuilder stringBuilder = null;
        InputStreamReader reader;
        String re = null;
        if (input != null) {
            stringBuilder = new StringBuilder();
            try {
                reader = new InputStreamReader(input, "UTF-8");

                while ((length = reader.read(buffer)) > 0) {
                    stringBuilder.append(buffer, 0, length);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            LogUtils.logError("builder:", stringBuilder.toString());
            re = stringBuilder.toString();
        }

        return re;
    }

    /**
     * The unknown-properties setting affects only reading, so it has no effect on this
     * serialization. Write failures surface as IOException.
     */
    public static String toJson(Object valueType) throws IOException {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String jsonValue = mapper.writeValueAsString(valueType);
        return jsonValue + "";

    }

}
