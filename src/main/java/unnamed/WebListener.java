package unnamed;

/**
 * Listener that WebUtil.setListener stores; the app sets none and nothing calls it back.
 */
public interface WebListener {
}
