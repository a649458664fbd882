// Stand-in for the push service's task: already complete, with a result or an error.
package c.c.b.b.g;

public class i<T> {
    final T result;
    final Exception error;

    public i(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean e() {
        return error == null;
    }

    public Exception a() {
        return error;
    }

    public T b() {
        return result;
    }

    /** The task is complete, so the listener runs at once. */
    public i<T> a(d_2<T> listener) {
        listener.a(this);
        return this;
    }
}
