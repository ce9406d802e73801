package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import zendesk.chat.Chat;
import zendesk.chat.ChatProvidersConfiguration;

/**
 * Stand-in for the Zendesk Messaging SDK's chat screen (not served by Maven Central; there is no
 * chat service here). It is a plain screen that names the visitor set in Chat's configuration and
 * says that live chat is not available. Needs an activity entry in the manifest.
 */
public class MessagingActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatProvidersConfiguration config = Chat.INSTANCE.getChatProvidersConfiguration();
        String visitor = config != null && config.visitorInfo != null && config.visitorInfo.name != null
                ? config.visitorInfo.name : "";
        TextView text = new TextView(this);
        text.setText(visitor + "\nLive chat is not available.");
        setContentView(text);
    }

    public static final class Builder {
        public Builder withEngines(Object... engines) {
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, MessagingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
