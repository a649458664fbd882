// Thin wrapper that hands on to Universal Image Loader's DisplayImageOptions.
package c.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class b_2 {
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public b_2 a(int imageOnLoading) {
            builder.showImageOnLoading(imageOnLoading);
            return this;
        }

        public b_2 a(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public b_2 b(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public b_2 c(boolean considerExif) {
            builder.considerExifParams(considerExif);
            return this;
        }

        public b_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public b_2 a(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
