// Thin wrapper that hands on to Universal Image Loader's ImageLoader.
package c.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    static final d_2 instance = new d_2();

    public static d_2 b() {
        return instance;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }
}
