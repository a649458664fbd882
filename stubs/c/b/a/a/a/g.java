// Stand-in for the in-app billing library's purchase details: f, the purchase info, with b (response
// data) and d (purchase data: e time, f state, i auto-renewing).
package c.b.a.a.a;

import java.util.Date;

public class g {
    public final f f = new f();

    g(String id) {
        f.b = "{\"productId\":\"" + id + "\"}";
    }

    public static class f {
        public String b;
        public final d d = new d();
    }

    public static class d {
        public Date e = new Date();
        public int f;
        public boolean i = true;

        @Override
        public String toString() {
            return "time " + e + ", state " + f + ", autoRenewing " + i;
        }
    }
}
