package unnamed;

/**
 * OAuth access token with its secret and the time (ms) it expires at.
 */
public class AccessToken {
	private final String token;
	private final String secret;
	private long expiresTime;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	/**
	 * expiresIn is the lifetime in seconds as the page sends it; null or "0" means no expiry.
	 */
	public void setExpiresIn(String expiresIn) {
		if (expiresIn != null && !"0".equals(expiresIn)) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}
}
