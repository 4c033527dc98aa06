// Stand-in for the host's ConnectionsManager: the per-account connection to the messenger server. Requests are
// answered by ChannelPostsServer on a serial network thread; the callbacks run there, as the host's do. Requests bound
// to a guid are dropped, unanswered, when that guid is cancelled.
package org.telegram.tgnet;

import org.telegram.messenger.BaseController;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.UserConfig;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsManager extends BaseController {

    /**
     * A fixed array of one manager per account slot, created lazily under a lock on the array, as
     * in the host; an index outside the array throws.
     */
    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static final DispatchQueue networkQueue = new DispatchQueue("networkQueue");
    private static final AtomicInteger lastClassGuid = new AtomicInteger();
    private static final AtomicInteger lastRequestToken = new AtomicInteger();

    private final Set<Integer> pending = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<Integer, Integer> requestGuids = new ConcurrentHashMap<>();

    public static ConnectionsManager getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new ConnectionsManager(num);
            }
            return Instance[num];
        }
    }

    public ConnectionsManager(int instance) {
        super(instance);
    }

    public static int generateClassGuid() {
        return lastClassGuid.incrementAndGet();
    }

    public int sendRequest(TLObject request, RequestDelegate onComplete) {
        int token = lastRequestToken.incrementAndGet();
        pending.add(token);
        networkQueue.postRunnable(() -> {
            TLObject result = ChannelPostsServer.handle(request);
            requestGuids.remove(token);
            if (pending.remove(token)) {
                if (result instanceof TLRPC.TL_error) {
                    onComplete.run(null, (TLRPC.TL_error) result);
                } else {
                    onComplete.run(result, null);
                }
            }
        });
        return token;
    }

    public void bindRequestToGuid(int requestToken, int guid) {
        if (pending.contains(requestToken)) {
            requestGuids.put(requestToken, guid);
        }
    }

    public void cancelRequestsForGuid(int guid) {
        for (Map.Entry<Integer, Integer> entry : requestGuids.entrySet()) {
            if (entry.getValue() == guid) {
                pending.remove(entry.getKey());
                requestGuids.remove(entry.getKey());
            }
        }
    }

    /**
     * Reads the device clock here; the host's returns the server's time, corrected for the gap
     * between device and server clocks.
     */
    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
