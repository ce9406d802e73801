package app.home;

import android.widget.AbsListView;

/**
 * Keeps pull-to-refresh in step with the feed list's scroll position.
 */
public final class FeedScrollListener implements AbsListView.OnScrollListener {
    public final UsageTimelineFragment timeline;

    public FeedScrollListener(UsageTimelineFragment fragment) {
        this.timeline = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // Pull-to-refresh is only allowed while the list is scrolled to the very top.
    @Override
    public void onScroll(AbsListView listView, int firstItemPosition, int numVisibleItems, int totalItemCount) {
        // A list with no child views counts as being at the top. For example, a first row at
        // position 0 with top -12 is partly scrolled, so refresh is disabled.
        int topRowVerticalPosition = (timeline.feedList == null || timeline.feedList.getChildCount() == 0) ? 0 : (timeline.feedList.getChildAt(0)).getTop();
        boolean enable = firstItemPosition == 0 && topRowVerticalPosition >= 0;
        timeline.refreshLayout.setEnabled(enable);
    }
}
