package c.e.a.a;

/** Listener of a DataLoader: a(action, result, body) on success, a(error, message) on failure. */
public class a_2 {
    public void a(int action, Object result, String body) {
    }

    public void a(int error, String message) {
    }
}
