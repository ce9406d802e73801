package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ServerHostsTest {

    @After
    public void reset() {
        ServerHosts.set(null);
    }

    @Test
    public void pointsOnlyTheNamedHostsAtTheSetting() {
        String url = "https://api.example/v2/app_a/location.php?v=430";
        assertEquals(url, ServerHosts.map(url));

        ServerHosts.set("http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/v2/app_a/location.php?v=430", ServerHosts.map(url));
        assertEquals("http://127.0.0.1:8123/twilio/verify.php", ServerHosts.map("http://203.0.113.10/twilio/verify.php"));
        assertEquals("http://127.0.0.1:8123", ServerHosts.map("https://backend.example"));
        assertEquals("https://www.parentapp.example/terms-of-use/",
                ServerHosts.map("https://www.parentapp.example/terms-of-use/"));
    }
}
