/*
 * Callback interface taking a single error code string.
 */
package unnamed;

public interface ErrorCallback {
    void onError(String errorCode);
}
