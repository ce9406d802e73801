package app.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The app's loopj client: every request goes to the URL as written, or to the stand-in server
 * when ServerHosts is set. Headers set here stay on every later request of this client.
 */
public final class HttpClient {

    public final AsyncHttpClient client = new AsyncHttpClient();

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.post(ServerHosts.map(url), params, handler);
    }

    public RequestHandle get(String url, ResponseHandlerInterface handler) {
        return client.get(ServerHosts.map(url), handler);
    }

    public void addHeader(String name, String value) {
        client.addHeader(name, value);
    }
}
