/*
 * Supplies an image-loading listener that only reacts to a failed load, by showing a fixed
 * placeholder in the ImageView it was built with.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import co.dorririx.parents.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageCallback implements ImageLoadingListener {

    /**
     * The view bound at construction is the one changed on failure; the view argument passed to
     * callbacks is not used.
     */
    public final ImageView imageView;

    public ImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The loader sets the bitmap on the view itself, so success needs no work here.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * Shows a placeholder image when loading fails.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason error) {
        imageView.setImageResource(R.drawable.cart);
    }
}
