package garteto.api;

/**
 * Errors are ignored by default. Subclasses override onError only when they need cleanup.
 */
public abstract class ApiCallbackAdapter implements ResponseCallback {
	public void onError(String message, Exception e) {
		// NOTE:
		// Override this method to clean-up when an error occurs.
	}
}
