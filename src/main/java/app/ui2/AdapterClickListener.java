package app.ui2;

import android.content.Intent;
import android.view.View;

import app.model.ConversationItem;
import app.ui.Animations;

import co.dorririx.parent.panel.ListViewActivity;

/**
 * A row of a conversation list (action 0): opens that conversation, the list's app ("key") with
 * the other side ("from") for the list's child.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int action;
    public final ConversationAdapter adapter;
    public final ConversationItem item;

    public AdapterClickListener(int action, ConversationAdapter adapter, ConversationItem item) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Animations.playClickInContext(adapter.context, view);
        Intent intent = new Intent(adapter.context, ListViewActivity.class);
        intent.putExtra("key", adapter.localId);
        intent.putExtra("from", item.from);
        intent.putExtra("cID", adapter.ownerId);
        adapter.context.startActivity(intent);
    }
}
