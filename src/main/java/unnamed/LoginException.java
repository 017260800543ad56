package unnamed;

/**
 * A failed sign-on through the client app (TokenManager.onActivityResult).
 */
public class LoginException extends Exception {
	private static final long serialVersionUID = 1L;

	public LoginException(String message) {
		super(message);
	}
}
