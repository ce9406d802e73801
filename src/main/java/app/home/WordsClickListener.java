package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ui.Animations;

import co.dorririx.parent.manager.WordsManagerActivity;

/**
 * Reads BlockManagerFragment's static activity and wordsManager, so it only works after that
 * fragment's onCreateView has run.
 */
public final class WordsClickListener implements View.OnClickListener {

    public WordsClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Context context = BlockManagerFragment.activity;
        ImageView icon = BlockManagerFragment.wordsManager.getIcon();
        Animations.playClickInContext(context, icon);
        Intent intent = new Intent(BlockManagerFragment.activity, WordsManagerActivity.class);
        context.startActivity(intent);
    }
}
