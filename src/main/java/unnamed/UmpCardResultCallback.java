/*
 * Receives the binding-check outcome: true with the body's success value, or false with an empty
 * string when the user backs out.
 */
package unnamed;

public interface UmpCardResultCallback {

	public void onResult(boolean result, String value);
}
