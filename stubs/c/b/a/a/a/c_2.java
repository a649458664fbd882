// Stand-in for the in-app billing library: the store is there, but nothing is paid. Only a test's own
// call to setBoughtForTest marks an id as bought.
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    /** The billing handler. */
    public interface c_3 {
        void a();

        void a(String productId, g details);

        void b();

        void a(int errorCode, Throwable error);
    }

    final c_3 handler;
    final Set<String> bought = new HashSet<>();
    boolean ready;

    c_2(c_3 handler) {
        this.handler = handler;
    }

    /** Whether the store is there. */
    public static boolean a(Context context) {
        return true;
    }

    public static c_2 a(Context context, String licenseKey, String merchantId, c_3 handler) {
        return new c_2(handler);
    }

    public void setBoughtForTest(String id) {
        bought.add(id);
    }

    /** Initialises and tells the handler. */
    public void c() {
        ready = true;
        handler.b();
    }

    public boolean d() {
        return ready;
    }

    public boolean e() {
        return true;
    }

    public boolean f() {
        return true;
    }

    public boolean g() {
        return true;
    }

    /** Buys a product. */
    public void a(Activity activity, String id) {
        buy(id);
    }

    /** Subscribes. */
    public void b(Activity activity, String id) {
        buy(id);
    }

    void buy(String id) {
        if (bought.contains(id)) handler.a(id, b(id));
        else handler.a(110, new IllegalStateException("not paid: " + id));
    }

    /** Details of a bought id, else null. */
    public g b(String id) {
        return bought.contains(id) ? new g(id) : null;
    }

    public boolean c(String id) {
        return bought.contains(id);
    }

    public boolean d(String id) {
        return bought.contains(id);
    }
}
