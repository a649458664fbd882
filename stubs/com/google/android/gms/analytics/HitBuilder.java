// Stand-in for the analytics service's hit builders: the fields of one hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {
    final Map<String, String> fields = new HashMap<>();

    HitBuilder(String type) {
        fields.put("&t", type);
    }

    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
