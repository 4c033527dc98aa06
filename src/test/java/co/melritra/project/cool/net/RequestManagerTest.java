/*
 * Checks RequestManager against a local server. It covers Gson mapping or a request's own parser,
 * the HTTP method and body for each request type, and how errors turn into APIError messages. It
 * also covers a request sent before a new manager's queued setup has run, and cancelling a call by
 * guid while it is in flight. send queues a request, drains the network queue and main looper, and
 * returns the response and error the callback received.
 */
package co.melritra.project.cool.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.feature.channels.models.ChannelAdderModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private LocalServer server;
    private RequestManager manager;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        manager = RequestManager.getInstance(0);
        // Waits for any setup work the manager queued, so it does not mix with the first request.
        LocalServer.drain();
    }

    @After
    public void tearDown() {
        server.close();
        // Clears the CloneManager singleton, because one test points its channels_url at this
        // test's server.
        CloneManager.Instance = null;
    }

    private Object[] send(AbstractRequest request) throws Exception {
        // The first slot holds the response and the second holds the error. Both are filled by the
        // time drain returns.
        Object[] result = new Object[2];
        manager.sendRequest(request, (response, error) -> {
            result[0] = response;
            result[1] = error;
        });
        LocalServer.drain();
        return result;
    }

    private static APIClient.GetConfig get(String url) {
        // GetConfig with its url replaced, used as a plain GET request that maps to
        // GetConfig.Response.
        APIClient.GetConfig request = new APIClient.GetConfig();
        request.url = url;
        return request;
    }

    @Test
    public void getMapsTheBodyWithGsonOrTheRequestsOwnParser() throws Exception {
        // Nested objects such as add_opt and ads.meta are mapped to nested fields.
        server.respond("/config", 200, "{\"app_name\":\"Local\",\"add_opt\":{\"inter_ad_interval\":4},\"ads\":{\"meta\":{\"ad_interstitial\":\"m-1\"}}}");
        Object[] result = send(get(server.url("/config")));
        APIClient.GetConfig.Response config = (APIClient.GetConfig.Response) result[0];
        assertNull(result[1]);
        assertEquals("Local", config.app_name);
        assertEquals(4, config.add_opt.inter_ad_interval);
        assertEquals("m-1", config.ads.meta.ad_interstitial);

        // GetChannels reads channels_url from the config and parses the bare array itself.
        server.respond("/channels", 200, "[{\"active\":true,\"chat_id\":\"-1001\",\"code\":\"DE\",\"jc\":\"500\",\"pri\":\"x\",\"pub\":\"news_de\",\"type\":\"channel\"}]");
        // Points the channels request at the local server through the shared config.
        CloneManager.getInstance().currentAppData.channels_url = server.url("/channels");
        result = send(new APIClient.GetChannels());
        ArrayList<APIClient.GetChannels.ChannelModel> channels = ((APIClient.GetChannels.ChannelResponse) result[0])._channels;
        assertEquals(1, channels.size());
        ChannelAdderModel model = channels.get(0).toAdderModel();
        assertTrue(model.active);
        // toAdderModel maps chat_id, code and type directly, takes username from pub and
        // stopJoinCount from jc.
        assertEquals("-1001 DE channel news_de 500", model.chatId + " " + model.code + " " + model.type + " " + model.username + " " + model.stopJoinCount);

        // A body Gson cannot map is handed on raw, with the error.
        server.respond("/array", 200, "[1]");
        result = send(get(server.url("/array")));
        assertEquals("[1]", result[0]);
        // The message carries Gson's own text about finding an array where an object was expected.
        assertTrue(((APIError) result[1]).message().contains("BEGIN_OBJECT"));
    }

    @Test
    public void eachRequestTypeUsesItsMethodAndBody() throws Exception {
        ArrayList<String> seen = new ArrayList<>();
        server.server.createContext("/any", exchange -> {
            // Records the method and request body of every call, in the order they arrive.
            seen.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        HashMap<String, String> body = new HashMap<>();
        body.put("k", "v");
        send(new Probe(server.url("/any"), RequestType.TYPE_GET, null));
        send(new Probe(server.url("/any"), RequestType.TYPE_POST, body));
        send(new Probe(server.url("/any"), RequestType.TYPE_PUT, body));
        send(new Probe(server.url("/any"), RequestType.TYPE_PUT, null));
        Object[] result = send(new Probe(server.url("/any"), RequestType.TYPE_DELETE, null));
        // Whitespace is stripped before comparing. GET, DELETE and a PUT with a null body send
        // nothing, while POST and PUT send the map as JSON.
        assertEquals("[GET,POST{\"k\":\"v\"},PUT{\"k\":\"v\"},PUT,DELETE]", seen.toString().replaceAll("\\s", ""));
        // Probe maps to GetConfig.Response, so the "{}" reply gives an empty config.
        assertTrue(result[0] instanceof APIClient.GetConfig.Response);
    }

    @Test
    public void httpErrorsAndFailuresComeThroughErrorUtils() throws Exception {
        server.respond("/label", 400, "[{\"label\":\"name\",\"value\":\"Name is taken\"}]")
                .respond("/plain", 400, "Bad input")
                .respond("/crash", 500, "trace")
                .respond("/missing", 404, "nothing");
        // A 400 with a label/value array shows the value, a 400 with plain text shows that text, a
        // 500 shows a fixed server message and a 404 shows a generic one.
        String[][] cases = {
                {"/label", "Name is taken"},
                {"/plain", "Bad input"},
                {"/crash", "Server Error!Try again later!"},
                {"/missing", "Something went wrong!"},
        };
        for (String[] c : cases) {
            Object[] result = send(get(server.url(c[0])));
            assertNull(result[0]);
            assertEquals(c[0], c[1], ((APIError) result[1]).message());
        }

        int closedPort;
        // The socket is closed at the end of the try block, leaving a port with no listener, so
        // the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Object[] result = send(get("http://127.0.0.1:" + closedPort + "/config"));
        assertEquals("Connection issues!Try again later", ((APIError) result[1]).message());
        // finished calls, failed or not, leave the queue
        assertTrue(manager.requestQueue.isEmpty());
    }

    @Test
    public void aRequestSentBeforeTheQueuedInitRanIsServed() throws Exception {
        server.respond("/config", 200, "{\"app_name\":\"Local\"}");
        CountDownLatch release = new CountDownLatch(1);
        // Blocks the shared network queue so the new manager's setup work waits in it behind this
        // job.
        RequestManager.networkManagerQueue.postRunnable(() -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        Object[] result = new Object[2];
        // The request is sent while the manager's setup has not run yet, and it must still be
        // served once the queue is released.
        new RequestManager(1).sendRequest(get(server.url("/config")), (response, error) -> {
            result[0] = response;
            result[1] = error;
        });
        release.countDown();
        LocalServer.drain();
        assertNull(result[1]);
        assertEquals("Local", ((APIClient.GetConfig.Response) result[0]).app_name);
    }

    @Test
    public void cancelRequestsForGuidCancelsTheCallInFlight() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.server.createContext("/slow", exchange -> {
            arrived.countDown();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        Object[] result = new Object[2];
        int token = manager.sendRequest(get(server.url("/slow")), (response, error) -> {
            result[0] = response;
            result[1] = error;
        });
        // Links the request's token to guid 77, so cancelling that guid reaches this call.
        manager.bindRequestToGuid(token, 77);
        // Waits until the request has reached the server, so the cancel happens while the call is
        // in flight.
        assertTrue(arrived.await(20, TimeUnit.SECONDS));
        manager.cancelRequestsForGuid(77);
        // The server answers only after the cancel.
        release.countDown();
        LocalServer.drain();
        assertNull(result[0]);
        assertNotNull(result[1]);
        // The cancelled call gets an error instead of a response, and its token is removed from
        // the guid's list.
        assertTrue(manager.requestsByGuids.get(77).isEmpty());
    }

    /**
     * Minimal request whose url, type and body are fixed by the test and whose reply maps to
     * GetConfig.Response.
     */
    static class Probe extends AbstractRequest {
        final String url;
        final RequestType type;
        final HashMap<String, String> body;

        Probe(String url, RequestType type, HashMap<String, String> body) {
            this.url = url;
            this.type = type;
            this.body = body;
        }

        @Override
        public Class<? extends AbstractResponse> getResponseType() {
            return APIClient.GetConfig.Response.class;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public RequestType getType() {
            return type;
        }

        @Override
        public HashMap<String, String> getBody() {
            return body;
        }
    }
}
