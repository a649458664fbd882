// Stand-in for the analytics service's hit builders: the fields of one hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class HitBuilder {
        final Map<String, String> fields = new HashMap<>();

        HitBuilder(String type) {
            fields.put("&t", type);
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        /**
         * These setters, like ExceptionBuilder's, return void, unlike the library's, which return
         * the builder for chaining.
         */
        public void setCategory(String category) {
            fields.put("&ec", category);
        }

        public void setAction(String action) {
            fields.put("&ea", action);
        }

        public void setLabel(String label) {
            fields.put("&el", label);
        }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        public void setDescription(String description) {
            fields.put("&exd", description);
        }

        public void setFatal(boolean fatal) {
            fields.put("&exf", fatal ? "1" : "0");
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }
}
