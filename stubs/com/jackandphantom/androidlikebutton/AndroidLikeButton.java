package com.jackandphantom.androidlikebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the AndroidLikeButton widget (not served by Maven Central): an image that toggles
 * between liked and not liked on each tap and tells its listener which way it went.
 */
public class AndroidLikeButton extends ImageView {

    public interface OnLikeEventListener {
        void onLikeClicked(AndroidLikeButton likeButton);

        void onUnlikeClicked(AndroidLikeButton likeButton);
    }

    private OnLikeEventListener listener;
    private boolean liked;

    public AndroidLikeButton(Context context) {
        this(context, null);
    }

    public AndroidLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liked = !liked;
                setSelected(liked);
                setAlpha(liked ? 1f : 0.6f);
                if (listener != null) {
                    if (liked) {
                        listener.onLikeClicked(AndroidLikeButton.this);
                    } else {
                        listener.onUnlikeClicked(AndroidLikeButton.this);
                    }
                }
            }
        });
    }

    public void setOnLikeEventListener(OnLikeEventListener listener) {
        this.listener = listener;
    }
}
