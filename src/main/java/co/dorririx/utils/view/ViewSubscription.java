/*
 * Subscription offer card with an image, a title, a body and a price, each text given its own font
 * weight once in the constructor. Callers write the texts through the public fields and set the
 * image from a resource id or a drawable.
 */
package co.dorririx.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.family.api.AppUtils;

import co.dorririx.parents.R;

public class ViewSubscription extends RelativeLayout {

    public final View root;
    public final ImageView image;
    public final TextView title;
    public final TextView body;
    public final TextView price;

    public ViewSubscription(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.root = LayoutInflater.from(context).inflate(R.layout.view_subscription_item, this, true);

        this.image = this.root.findViewById(R.id.imageView);
        this.title = this.root.findViewById(R.id.textTitle);
        this.body = this.root.findViewById(R.id.textBody);
        this.price = this.root.findViewById(R.id.textPrice);

        this.title.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Medium.otf"));
        this.body.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
        this.price.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
    }

    public ImageView getImage() {
        return this.image;
    }

    /**
     * Two overloads cover images from resources and images loaded at runtime as Drawables.
     */
    public void setImage(int resId) {
        this.image.setImageResource(resId);
    }

    public void setImage(Drawable drawable) {
        this.image.setImageDrawable(drawable);
    }
}
