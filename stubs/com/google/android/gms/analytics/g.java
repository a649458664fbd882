// Stand-in for the analytics service's screen view builder.
package com.google.android.gms.analytics;

public class g extends HitBuilder {
    public g() {
        super("screenview");
    }
}
