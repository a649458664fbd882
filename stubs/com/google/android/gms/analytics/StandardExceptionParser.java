// Stand-in for the analytics service's exception describer.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    /**
     * Both arguments are ignored, unlike the library.
     */
    public StandardExceptionParser(Context context, Collection<String> packages) {
    }

    public String getDescription(String threadName, Throwable t) {
        return t.getClass().getSimpleName() + ": " + t.getMessage() + " {" + threadName + "}";
    }
}
