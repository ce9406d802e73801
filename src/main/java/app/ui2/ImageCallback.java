package app.ui2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import co.dorririx.parents.R;
import imageerror.ImageError;
import imagelistener.ImageLoadListener;

/**
 * Load listener that acts only on failure and puts the cart placeholder into the target ImageView.
 */
public final class ImageCallback implements ImageLoadListener {

    public final ImageView imageView;

    public ImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    /**
     * Shows a placeholder image when loading fails.
     */
    @Override
    public void onLoadFailed(ImageError error) {
        imageView.setImageResource(R.drawable.cart);
    }
}
