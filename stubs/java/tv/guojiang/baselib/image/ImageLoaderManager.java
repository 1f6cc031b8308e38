// Stand-in for the maker's base library (tv.guojiang.baselib, not served by any registry): loads an
// image URL into an ImageView with Glide, with the scale type asked for.
package tv.guojiang.baselib.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public Request with(Context context) {
        return new Request(context);
    }

    public static final class Request {
        private final Context context;
        private String url;
        private ImageView.ScaleType scaleType;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public Request scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public void into(ImageView view) {
            if (scaleType != null) {
                view.setScaleType(scaleType);
            }
            Glide.with(context).load(url).into(view);
        }
    }
}
