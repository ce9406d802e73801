package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

import zendesk.core.Zendesk;

/**
 * Stand-in for the Zendesk SDK's request provider (not served by Maven Central; there is no support
 * desk service here). Tickets are kept in this process, numbered from 1, with the current identity
 * as requester; a ticket without a description or without an identity is refused. The callback is
 * answered later on the main thread, as the SDK does.
 */
public final class RequestProvider {
    private final List<Request> requests = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void createRequest(CreateRequest form, final ZendeskCallback<Request> callback) {
        final String reason;
        final Request created;
        synchronized (requests) {
            if (Zendesk.INSTANCE.getIdentity() == null) {
                reason = "No identity set";
                created = null;
            } else if (form.description == null || form.description.trim().isEmpty()) {
                reason = "Description is required";
                created = null;
            } else {
                reason = null;
                created = new Request(String.valueOf(requests.size() + 1), form, Zendesk.INSTANCE.getIdentity());
                requests.add(created);
            }
        }
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (created != null) {
                    callback.onSuccess(created);
                } else {
                    callback.onError(new ErrorResponse() {
                        @Override
                        public String getReason() {
                            return reason;
                        }
                    });
                }
            }
        });
    }
}
