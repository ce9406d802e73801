package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.logging.Logger2;

/**
 * Runs one second after showFeed and may replace the feed with the subscribe prompt.
 */
public final class FeedVisibilityRunnable implements Runnable {
    public final UsageTimelineFragment timeline;

    public FeedVisibilityRunnable(UsageTimelineFragment fragment) {
        this.timeline = fragment;
    }

    @Override
    public final void run() {
        UsageTimelineFragment fragment = timeline;

        try {
            // The fragment may have been detached during the one-second delay.
            if (fragment.getActivity() == null) {
                return;
            }

            // For iOS children the feed is left as it is.
            if (KidsListFragment.getCurrentChild().isIos) {
                return;
            }

            boolean productPurchased = app.billing.Premium.isPremium(fragment.getActivity());

            // Hide the feed and show the subscribe prompt instead.
            if (!productPurchased) {
                if (fragment.feedList.getVisibility() == View.VISIBLE) {
                    fragment.feedList.setVisibility(View.GONE);
                }

                if (fragment.subscribeButton.getVisibility() != View.VISIBLE) {
                    fragment.subscribeButton.setVisibility(View.VISIBLE);
                    fragment.subscribeHintText.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            // Exceptions are caught and logged so that a failure in this delayed check cannot
            // crash the main thread.
            e.printStackTrace();
            Logger2.error("Error receive feed", "API_CLIENT", e);
        }
    }
}
