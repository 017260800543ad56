package unnamed;

/**
 * An error reported by the authorization page: the error text and its code.
 */
public class LoginError {
	private final String error;
	private final int code;

	public LoginError(String error, int code) {
		this.error = error;
		this.code = code;
	}

	public String getError() {
		return error;
	}

	public int getCode() {
		return code;
	}
}
