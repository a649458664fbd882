// Thin wrapper that hands on to Universal Image Loader's ImageLoaderConfiguration.
package c.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class b_2 {
        final ImageLoaderConfiguration.Builder builder;

        public b_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public b_2 a(c_2 options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public b_2 b() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public e_2 a() {
            return new e_2(builder.build());
        }
    }
}
