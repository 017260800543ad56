/*
 * Receives an operation type and its result object, which is null when the request failed.
 */
package unnamed;

public interface ResultCallback {
	public void onResult(String operationType, Object jsonStr);
}
