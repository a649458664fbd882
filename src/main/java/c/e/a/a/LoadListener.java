package c.e.a.a;

/** Listener of a DataLoader: onLoaded on success, onError on failure. */
public class LoadListener {
    public void onLoaded(int action, Object result, String body) {
    }

    public void onError(int error, String message) {
    }
}
