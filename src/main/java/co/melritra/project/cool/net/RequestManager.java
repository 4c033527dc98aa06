/*
 * Runs HTTP requests for one account and reports each outcome through a ResponseCallback. The
 * constructor queues init to build the Retrofit ApiInterface, and sendRequest runs init itself if
 * needed. sendRequest returns a token at once, then builds, executes and decodes the call on
 * networkManagerQueue. Executing calls sit in requestQueue, so tokens, optionally grouped by guid,
 * can be cancelled.
 */
package co.melritra.project.cool.net;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.UserConfig;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestManager extends BaseController {


    public static final DispatchQueue networkManagerQueue = new DispatchQueue("networkManagerQueue");
    /**
     * Holds one manager per account index, created by getInstance on first use, so the index must
     * be below MAX_ACCOUNT_COUNT.
     */
    public static final RequestManager[] Instance = new RequestManager[UserConfig.MAX_ACCOUNT_COUNT];

    public ApiInterface apiInterface;

    /**
     * Maps a guid to the tokens bound to it, and guidsByRequests is the reverse index; the remove
     * methods update both maps.
     */
    public final ConcurrentHashMap<Integer, ArrayList<Integer>> requestsByGuids = new ConcurrentHashMap<>();
    @SuppressLint("UseSparseArrays")
    public final SparseArray<Integer> guidsByRequests = new SparseArray<>();
    /**
     * Volatile so sendRequest can read it without taking the init lock; it is set only after
     * apiInterface is assigned.
     */
    public volatile boolean apiInitialized;

    /**
     * Calls that are executing now, guarded by this manager's monitor; only these can be
     * cancelled.
     */
    public final ArrayList<RequestObject> requestQueue = new ArrayList<>();


    /**
     * The unlocked read skips locking once a slot is filled, and the second read under the class
     * lock stops two threads from creating two managers for one account.
     */
    public static RequestManager getInstance(int accountInstance) {

        RequestManager localInstance = Instance[accountInstance];
        if (localInstance == null) {
            synchronized (RequestManager.class) {
                localInstance = Instance[accountInstance];
                if (localInstance == null) {
                    Instance[accountInstance] = localInstance = new RequestManager(accountInstance);
                }
            }
        }
        return localInstance;
    }

    /**
     * Starts at 1 so that 0, which sendRequest returns when the API is not set up, never names a
     * real request.
     */
    public final AtomicInteger lastRequestToken = new AtomicInteger(1);

    public RequestManager(int num) {
        super(num);
        // init runs asynchronously on the network queue. A sendRequest that arrives before it
        // finishes runs init itself first.
        networkManagerQueue.postRunnable(this::init);
    }

    /**
     * The flag check sits inside the synchronized method, so the queued call and a call from
     * sendRequest never both build a client. Any exception is dropped, apiInitialized stays false,
     * and the next sendRequest tries again.
     */
    public final synchronized void init() {

        if (apiInitialized) return;
        try {
            File cacheDirectory = new File(ApplicationLoader.getFilesDirFixed(), "retro_cache_" + currentAccount);
            int cacheSize = 10 * 1024 * 1024; // 10 MiB
            Cache cache = new Cache(cacheDirectory, cacheSize);

            // The converter uses this Gson for request bodies, so null map values are written as
            // JSON null; responses are parsed later with a default Gson.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .setPrettyPrinting()
                    .serializeNulls()
                    .create();

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.cache(cache);
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);

            // Every ApiInterface method takes an @Url, and an absolute URL there replaces this
            // base; only relative URLs resolve against it.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://localhost")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(clientBuilder.build())
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);

            apiInitialized = true;


        } catch (Exception e) {

        }


    }


    public int sendRequest(final AbstractRequest request, final ResponseCallback responseCallback) {
        if (!apiInitialized) init();
        if (!apiInitialized) {
            if (responseCallback != null)
                responseCallback.onResponse(null, APIError.create("Api is not initialized!"));
            return 0;
        }
        // Taken before queueing, so the caller gets the token immediately, for example to bind it
        // to a guid.
        final int requestToken = lastRequestToken.getAndIncrement();
        networkManagerQueue.postRunnable(() -> {

            Object result = null;
            APIError apiError = null;
            Response<ResponseBody> apiResponse = null;


                try {

                    String url = request.getUrl();
                    RequestType requestType = request.getType();
                    HashMap<String, String> data = request.getBody();
                    Call<ResponseBody> call = null;
                    Class clazz = request.getResponseType();
                    boolean hasCustomParser = request.hasCustomParser();


                    // POST sends data even when it is null, while PUT uses the overload with no
                    // body when data is null. A null or unmatched type reaches the callback with a
                    // null result and a null error.
                    if (requestType == RequestType.TYPE_GET) {
                        call = apiInterface.get(url);
                    } else if (requestType == RequestType.TYPE_POST) {
                        call = apiInterface.post(url, data);
                    } else if (requestType == RequestType.TYPE_PUT) {
                        if (data != null) {
                            call = apiInterface.put(url, data);
                        } else {
                            call = apiInterface.put(url);
                        }
                    } else if (requestType == RequestType.TYPE_DELETE) {
                        call = apiInterface.delete(url);
                    }

                    if (call == null) {
                        if (responseCallback != null)
                            responseCallback.onResponse(null, null);
                        return;
                    }

                    RequestObject requestObject = RequestObject.create(requestToken, call);
                    // Registered under the same monitor that cancelRequestInternal holds. A cancel
                    // issued before this point finds nothing, and the call still runs.
                    synchronized (this) { requestQueue.add(requestObject); }


                    try {
                        // Blocks this queue thread until a response arrives or a 30-second timeout
                        // hits. A cancel from another thread makes execute throw, so the callback
                        // still fires, with an error.
                        apiResponse = call.execute();
                    } finally {
                        synchronized (this) { requestQueue.remove(requestObject); }
                    }


                    try (ResponseBody body = apiResponse.body()) {

                        if (apiResponse.isSuccessful()) {
                            String json = body.string();
                            // if parsing fails, the raw body is passed on together with the error
                            result = json;
                            // Without a custom parser the JSON is mapped onto getResponseType's
                            // class; otherwise the value returned by request.parse, null by
                            // default, becomes the result.
                            if (!hasCustomParser)
                                result = new Gson().fromJson(json, clazz);
                            else {
                                result = request.parse(json);
                            }
                        } else {
                            apiError = ErrorUtils.createError(apiResponse.errorBody(), apiResponse.code());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from building, executing or parsing becomes an APIError, and
                    // any result already set is kept.
                    apiError = ErrorUtils.createErrorFromException(e);
                }


            if (responseCallback != null)
                responseCallback.onResponse(result, apiError);
        });
        return requestToken;
    }

    public static class RequestObject {
        public Call<ResponseBody> call;
        public int requestToken;


        public RequestObject(int requestToken, Call<ResponseBody> call) {
            this.requestToken = requestToken;
            this.call = call;
        }

        public static RequestObject create(int requestToken, Call<ResponseBody> call) {
            return new RequestObject(requestToken, call);
        }
    }

    /**
     * Binding a token twice appends it twice to the list and keeps only the latest guid in the
     * reverse map.
     */
    public void bindRequestToGuid(int requestToken, int guid) {
        ArrayList<Integer> requests = requestsByGuids.get(guid);
        if (requests == null) {
            requests = new ArrayList<>();
            requestsByGuids.put(guid, requests);
        }

        requests.add(requestToken);

        guidsByRequests.put(requestToken, guid);
    }


    /**
     * Cancels each bound token and drops its reverse entry, but the guid keeps an empty list in
     * requestsByGuids.
     */
    public void cancelRequestsForGuid(final int guid) {
        final ArrayList<Integer> requests = requestsByGuids.get(guid);
        if (requests != null) {
            for (int a = 0; a < requests.size(); a++) {
                // removeFromGuid is false because this loop and the clear below already clean both
                // maps.
                cancelRequestInternal(requests.get(a), false);
                Integer existingGuid = guidsByRequests.get(requests.get(a));
                if (existingGuid != null) {
                    guidsByRequests.remove(requests.get(a));
                }
            }
            requests.clear();
        }
    }


    /**
     * Scans the executing calls for the token, and token 0 never matches. The loop stops after the
     * first match, so it never reads past the end of the shrunk list, and the method returns true
     * whether or not a call was found.
     */
    public final synchronized boolean cancelRequestInternal(int requestToken, boolean removeFromGuid) {
        int count = requestQueue.size();

        for (int a = 0; a < count; a++) {
            RequestObject requestObject = requestQueue.get(a);
            if ((requestToken != 0 && requestObject.requestToken == requestToken)) {
                if (requestObject.call != null) {
                    requestQueue.remove(requestObject);
                    if (!requestObject.call.isCanceled()) {
                        requestObject.call.cancel();
                        requestObject.call = null;
                    }
                    if (removeFromGuid) {
                        removeRequestFromGuid(requestToken);
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Collections.binarySearch needs the list in ascending order, which holds while tokens are
     * bound in the order they were issued. Example: [3, 5, 9] with token 5 gives index 1, leaving
     * [3, 9]; removing the last token also drops the guid key.
     */
    public final void removeRequestFromGuid(int requestToken) {
        Integer guid = guidsByRequests.get(requestToken);
        if (guid != null) {
            ArrayList<Integer> requests = requestsByGuids.get(guid);
            if (requests != null) {
                int idx = Collections.binarySearch(requests, requestToken);
                if (idx >= 0) {
                    requests.remove(idx);
                    if (requests.isEmpty()) {
                        requestsByGuids.remove(guid);
                    }
                }
            }
            guidsByRequests.remove(requestToken);
        }
    }


}
