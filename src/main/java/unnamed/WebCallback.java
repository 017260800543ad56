package unnamed;

/**
 * Callback that WebUtil.setCallback stores; the app sets none and nothing calls it back.
 */
public interface WebCallback {
}
