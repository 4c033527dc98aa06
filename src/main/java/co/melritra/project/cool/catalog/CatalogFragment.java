/*
 * Shows a scrollable list of countries, each with a flag, channel and group counts and a total
 * audience, with ad rows mixed in. The list comes either from country rows cached in the local
 * database or from a JSON file attached to a message in a channel named by the app config. When
 * the cache is empty or stale, loadResourceFromChannel resolves that channel and loadChannels
 * searches it for one document message. The attached file is then read directly, or downloaded and
 * read in onSuccessDownload. processData parses the JSON, replaces countryModels on the UI thread
 * and writes the rows back to the database; ListAdapter renders whatever countryModels holds.
 */
package co.melritra.project.cool.catalog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.advertizment.AddController;
import co.melritra.project.cool.advertizment.NativeAddCell;
import co.melritra.project.cool.net.APIClient;
import co.melritra.project.cool.net.RequestManager;
import co.melritra.project.database.DataStorage;
import co.melritra.project.database.TableModels;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Adapters.FiltersView;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class CatalogFragment extends BaseFragment implements DownloadController.FileDownloadProgressListener {


    /**
     * Channel username taken from the app config. An empty value makes onFragmentCreate refuse to
     * open the fragment, and loadResourceFromChannel uses it as the lookup key.
     */
    public String CHANNEL_RES;
    /**
     * Rows backing the adapter, with ad placeholders included. It is only touched on the UI
     * thread, and each load swaps in a new list rather than editing the old one.
     */
    public ArrayList<TableModels.CountryModel> countryModels = new ArrayList<>();

    /**
     * Storage for this fragment's account; it supplies both the background queue and the country
     * DAO used by the cache read and by processData.
     */
    @Override
    public DataStorage getDataStorage() {
        return DataStorage.getInstance(currentAccount);
    }

    // whether ad placeholders have already been inserted into the list
    public boolean adsAdded;

    /**
     * The adapter is null until createView runs, and cache or network results can arrive before
     * that. The null check lets those early results be stored without a refresh.
     */
    public final void update() {
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }


    /**
     * Returns false when no channel is configured, so the fragment is never shown. Otherwise the
     * database read runs on the storage queue, and the fragment opens while it is still pending.
     */
    @Override
    public boolean onFragmentCreate() {
        CHANNEL_RES = CloneManager.getInstance().currentAppData.catalog_config_ch;

        if (TextUtils.isEmpty(CHANNEL_RES)) {
            return false;
        }

        getDataStorage().getStorageQueue().postRunnable(() -> {
            // The cached rows are used only when there is at least one and the 60*60*24 duration
            // has not passed since the time saved under this key. The key is written after a
            // channel load in loadChannels, so a stale or empty cache falls through to the network
            // path.
            List<TableModels.CountryModel> countryModelList = getDataStorage().getDatabase().countryDao().getAllCountry();
            if (countryModelList != null && countryModelList.size() > 0
                    && !CloneManager.SharedPreferencesHelper.hasPassedGivenDuration("key_last_country_update_catalog_time", 60 * 60 * 24)) {
                AndroidUtilities.runOnUIThread(() -> {
                    countryModels = new ArrayList<>(countryModelList);
                    // Inserts up to 20 placeholders named "ad", checked against the growing list.
                    // With 25 countries: i=0 inserts at 0 (size 26), i=1 inserts at 10 (27), i=2
                    // inserts at 20 (28), and i=3 gives 30, which is not below 28, so nothing more
                    // is added. The result is an ad at every tenth position. adsAdded limits this
                    // insertion to once per fragment instance.
                    if (AddController.getInstance().hasNativeAdd() && !adsAdded) {
                        for (int i = 0; i < 20; i++) {
                            if ((i * 10) < countryModels.size()) {
                                TableModels.CountryModel countryModel = new TableModels.CountryModel();
                                countryModel.name = "ad";
                                countryModels.add((i * 10), countryModel);
                            }
                        }
                        adsAdded = true;
                    }
                    update();
                });
            } else {
                // The network path runs on the UI thread because it reads and writes the
                // fragment's fields and the messages controller.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        loadResourceFromChannel();
                    }
                });
            }
        });
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        // Cancels requests registered for this fragment's guid and unregisters the download
        // observer, so a download that finishes later cannot call onSuccessDownload on a destroyed
        // fragment.
        super.onFragmentDestroy();
        RequestManager.getInstance(getCurrentAccount()).cancelRequestsForGuid(getClassGuid());
        DownloadController.getInstance(currentAccount).removeLoadingFileObserver(this);
    }

    public EmptyTextProgressView emptyTextProgressView;
    public RecyclerListView listView;
    public ListAdapter listAdapter;
    /**
     * Observer tag returned from getObserverTag, which identifies this fragment to
     * DownloadController. It is created in createView.
     */
    public int INT_TAG;

    @Override
    public View createView(Context context) {
        INT_TAG = DownloadController.getInstance(currentAccount).generateObserverTag();
        actionBar.setTitle("Catalog");
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button set above.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        FrameLayout frameLayout = new FrameLayout(context);
        fragmentView = frameLayout;
        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setAdapter(listAdapter = new ListAdapter(context));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions include ad placeholders (models named "ad"), which open no country.
                TableModels.CountryModel countryModel = countryModels.get(position);
                if (countryModel == null || countryModel.name.equals("ad")) return;
                presentFragment(new CatalogCountryFragment(countryModel));
            }
        });

        emptyTextProgressView = new EmptyTextProgressView(context);
        emptyTextProgressView.showProgress();
        frameLayout.addView(emptyTextProgressView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // While the adapter has zero rows, this progress view shows in place of the list.
        listView.setEmptyView(emptyTextProgressView);

        return fragmentView;
    }

    @Override
    public void onResume() {
        // Rebinds the visible rows on return, which refreshes ad cells and flags.
        super.onResume();
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }


    @Override
    public void onFailedDownload(String fileName, boolean canceled) {

    }


    /**
     * Called once the document requested in loadChannels has finished downloading. It reads
     * messages[0], the single search result. Lines are joined without separators; this keeps the
     * JSON valid because newlines are only whitespace between tokens. The parse is then handed to
     * the UI thread and from there to processData.
     */
    @Override
    public void onSuccessDownload(String fileName) {
        // No search result means there is no document to read.
        if (messages.isEmpty()) {
            return;
        }
        MessageObject messageObject = messages.get(0);
        if (messageObject.getDocument() != null) {
            TLRPC.Document doc = messageObject.getDocument();
            File file = FileLoader.getInstance(currentAccount).getPathToAttach(doc, true);
            if (file.exists()) {
                try {
                    StringBuilder stringBuilder = new StringBuilder();

                    try (BufferedReader br = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                    }
                    String dat = stringBuilder.toString();
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            processData(dat);
                        }
                    });
                } catch (IOException exception) {

                }
            }
        }
        // Unregistering after the first completed download means one download triggers at most one
        // parse. A read error is ignored, and the observer is still removed.
        DownloadController.getInstance(currentAccount).removeLoadingFileObserver(this);
    }

    @Override
    public void onProgressDownload(String fileName, long uploadSize, long totalSize) {

    }

    @Override
    public void onProgressUpload(String fileName, long uploadSize, long totalSize, boolean isEncrypted) {

    }

    @Override
    public int getObserverTag() {
        return INT_TAG;
    }


    /**
     * Gets the channel's dialog id, then searches it. If the username is already known locally as
     * a chat, its id is used at once. Otherwise a contacts.resolveUsername request goes out, and
     * the resolving flag drops repeat calls while it is in flight. The resolved users and chats
     * are stored in both the controller and storage, so the next call takes the fast path. An
     * error, or a result with no chats, ends the load with nothing shown.
     */
    public final void loadResourceFromChannel() {
        TLObject tLObject = getMessagesController().getUserOrChat(CHANNEL_RES);
        if (tLObject instanceof TLRPC.Chat) {
            LogManager.log(CatalogFragment.class.getSimpleName(), "load resoruce called 2");
            // Dialog ids for chats are the negated chat id, e.g. chat 42 becomes -42.
            res_dialog_id = -((TLRPC.Chat) tLObject).id;
            loadChannels();
        } else {
            if (resolving) {
                return;
            }
            resolving = true;
            LogManager.log(CatalogFragment.class.getSimpleName(), "load resoruce called 3");
            TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
            req.username = CHANNEL_RES;
            int reqId = getConnectionsManager().sendRequest(req, (response, error) -> {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first, so even a failed resolve lets a later call try again.
                        resolving = false;
                        if (error == null) {
                            LogManager.log(CatalogCountryFragment.class.getSimpleName(), "load resoruce called 4");
                            TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
                            getMessagesController().putUsers(res.users, false);
                            getMessagesController().putChats(res.chats, false);
                            getMessagesStorage().putUsersAndChats(res.users, res.chats, false, true);

                            if (res.chats == null || res.chats.isEmpty()) {
                                return;
                            }

                            TLRPC.Chat chat = res.chats.get(0);
                            res_dialog_id = -chat.id;
                            loadChannels();

                        }
                    }
                });
            });
            // Binding to the class guid ties the request's lifetime to this fragment.
            getConnectionsManager().bindRequestToGuid(reqId, getClassGuid());
        }
    }

    /**
     * Negated id of the resolved channel, used to build the search peer and the search key.
     */
    public long res_dialog_id;
    /**
     * The pending delayed search. Each loadChannels call cancels it before deciding whether to
     * schedule a new one.
     */
    public Runnable searchRunnable;
    public boolean resolving;

    public boolean isLoading;
    public boolean firstLoading;
    public boolean endReached;
    public int totalCount;
    public ArrayList<MessageObject> messages = new ArrayList<>();
    public String lastMessagesSearchString;
    /**
     * Raised for every new search. A response whose captured requestId no longer matches is
     * ignored.
     */
    public int requestIndex;
    public String lastSearchFilterQueryString;
    public int nextSearchRate;

    /**
     * Results of the current search, keyed by message id. clearCurrentResultsRunnable does not
     * clear it.
     */
    public SparseArray<MessageObject> messagesById = new SparseArray<>();
    /**
     * monthKey values in the order they first appear in results, each paired with its messages in
     * sectionArrays.
     */
    public ArrayList<String> sections = new ArrayList<>();
    public HashMap<String, ArrayList<MessageObject>> sectionArrays = new HashMap<>();
    public String currentDataQuery;

    /**
     * Search text sent as req.q; it is also part of the key that detects a repeated search.
     */
    public final String getMessageQuery() {
        return "#countires";
    }

    /**
     * Searches the resolved channel for one document message matching getMessageQuery. The search
     * key joins dialog id, two zeros, the filter type, the query and false: -42, 0, 0, 1,
     * "#countires", false gives "-42001#countiresfalse". A key equal to the last one returns
     * early, so once a search has run for a channel it is not repeated. Past that return every
     * call is a new search: results are cleared, isLoading is set, and a fresh requestIndex is
     * captured as requestId.
     */
    public final void loadChannels() {
        LogManager.log(CatalogFragment.class.getSimpleName(), "load resoruce called 5");
        String query = getMessageQuery();
        FiltersView.MediaFilterData currentSearchFilter = new FiltersView.MediaFilterData(R.drawable.search_media_filled, LocaleController.getString("SharedMediaTab2", R.string.SharedMediaTab2), new TLRPC.TL_inputMessagesFilterDocument(), 1);
        String currentSearchFilterQueryString = String.format(Locale.ENGLISH, "%d%d%d%d%s%s", res_dialog_id, 0, 0, currentSearchFilter.filterType, query, false);
        boolean filterAndQueryIsSame = false;
        if (lastSearchFilterQueryString != null && lastSearchFilterQueryString.equals(currentSearchFilterQueryString)) {
            filterAndQueryIsSame = true;
        }
        boolean newSearch = !filterAndQueryIsSame;
        if (searchRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(searchRunnable);
        }
        // Pending work is cancelled before the early return, so a repeated call also drops any
        // search still waiting.
        AndroidUtilities.cancelRunOnUIThread(clearCurrentResultsRunnable);
        if (filterAndQueryIsSame) {
            return;
        }

        if (newSearch) {
            messages.clear();
            sections.clear();
            sectionArrays.clear();
            isLoading = true;
            ++requestIndex;
        }
        if (newSearch) {
            isLoading = true;
        } else {
            if (!messages.isEmpty()) {
                return;
            }
        }

        if (isLoading) {
            if (!filterAndQueryIsSame)
                clearCurrentResultsRunnable.run();
        }
        final int requestId = ++requestIndex;
        // This shadows the fragment's currentAccount, so the request and its MessageObjects use
        // the currently selected account.
        int currentAccount = UserConfig.selectedAccount;
        boolean finalFilterAndQueryIsSame = filterAndQueryIsSame;
        // The search runs after a delay. Because an identical key already returned above, the
        // delay here is always 350 ms.
        AndroidUtilities.runOnUIThread(searchRunnable = new Runnable() {
            @Override
            public void run() {
                TLRPC.TL_messages_search req = new TLRPC.TL_messages_search();
                req.q = query;
                // Only one matching message is requested. Since finalFilterAndQueryIsSame is false
                // on this path, offset_id is 0 below.
                req.limit = 1;
                req.filter = currentSearchFilter.filter;
                req.peer = AccountInstance.getInstance(currentAccount).getMessagesController().getInputPeer(res_dialog_id);

                if (finalFilterAndQueryIsSame && query.equals(lastMessagesSearchString) && !messages.isEmpty()) {
                    req.offset_id = messages.get(messages.size() - 1).getId();
                } else {
                    req.offset_id = 0;
                }
                lastMessagesSearchString = query;
                lastSearchFilterQueryString = currentSearchFilterQueryString;
                // The callback runs off the UI thread. MessageObjects are built there, and shared
                // state is changed only after hopping to the UI thread.
                int reqId = ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                    ArrayList<MessageObject> objects = new ArrayList<>();
                    if (error == null) {
                        TLRPC.messages_Messages res = (TLRPC.messages_Messages) response;
                        int count = res.messages.size();
                        LogManager.log(CatalogFragment.class.getSimpleName(), "message found size " + count);
                        for (int a = 0; a < count; a++) {
                            MessageObject messageObject = new MessageObject(currentAccount, res.messages.get(a), false, true);
                            messageObject.setQuery(query);
                            objects.add(messageObject);
                        }
                    }
                    AndroidUtilities.runOnUIThread(() -> {
                        // A newer loadChannels call has started, so this response belongs to a
                        // superseded search.
                        if (requestId != requestIndex) {
                            return;
                        }
                        isLoading = false;
                        if (error != null) {
                            return;
                        }
                        TLRPC.messages_Messages res = (TLRPC.messages_Messages) response;
                        nextSearchRate = res.next_rate;
                        MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.users, res.chats, true, true);
                        MessagesController.getInstance(currentAccount).putUsers(res.users, false);
                        MessagesController.getInstance(currentAccount).putChats(res.chats, false);
                        if (!finalFilterAndQueryIsSame) {
                            messages.clear();
                            messagesById.clear();
                            sections.clear();
                            sectionArrays.clear();
                        }
                        totalCount = res.count;
                        currentDataQuery = query;

                        // Groups results by monthKey, creating a section the first time a key
                        // appears, and indexes each message by id.
                        for (int a = 0, N = objects.size(); a < N; a++) {
                            MessageObject messageObject = objects.get(a);
                            ArrayList<MessageObject> messageObjects = sectionArrays.get(messageObject.monthKey);
                            if (messageObjects == null) {
                                messageObjects = new ArrayList<>();
                                sectionArrays.put(messageObject.monthKey, messageObjects);
                                sections.add(messageObject.monthKey);
                            }
                            messageObjects.add(messageObject);
                            messages.add(messageObject);
                            messagesById.put(messageObject.getId(), messageObject);
                        }
                        // Keeps totalCount at least the number held. For example, a reported count
                        // of 0 with one message gives totalCount 1 and endReached true.
                        if (messages.size() > totalCount) {
                            totalCount = messages.size();
                        }
                        endReached = messages.size() >= totalCount;
                        if (messages.isEmpty()) {
                        }
                        firstLoading = false;
                        // messages was cleared above, so a non-empty list means objects has an
                        // element. This makes objects.get(0) on the stage queue valid.
                        if (!messages.isEmpty()) {
                            Utilities.stageQueue.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    MessageObject object = objects.get(0);
                                    LogManager.log(CatalogFragment.class.getSimpleName(), "object: " + object.attachPathExists);
                                    LogManager.log(CatalogFragment.class.getSimpleName(), "isDocument: " + object.isDocument());
                                    LogManager.log(CatalogFragment.class.getSimpleName(), "getDocumentName: " + object.getDocumentName());
                                    if (object.getDocument() != null) {
                                        TLRPC.Document doc = object.getDocument();
                                        LogManager.log(CatalogFragment.class.getSimpleName(), "document.localPath: " + doc.localPath);
                                        File file = FileLoader.getInstance(currentAccount).getPathToAttach(doc, true);
                                        // If the attachment is already on disk, it is read on the
                                        // stage queue and parsed. The last-update time is saved
                                        // right after processData queues its parse, which makes
                                        // the database cache count as fresh.
                                        if (file.exists()) {
                                            try {
                                                StringBuilder stringBuilder = new StringBuilder();

                                                try (BufferedReader br = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
                                                    String line;
                                                    while ((line = br.readLine()) != null) {
                                                        stringBuilder.append(line);
                                                    }
                                                }
                                                String dat = stringBuilder.toString();

                                                LogManager.log(CatalogFragment.class.getSimpleName(), "document.json data: " + dat);

                                                AndroidUtilities.runOnUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        processData(dat);
                                                        CloneManager.SharedPreferencesHelper.saveLastUpdateTime("key_last_country_update_catalog_time");
                                                    }
                                                });
                                            } catch (IOException exception) {
                                                LogManager.log(CatalogFragment.class.getSimpleName(), "json ex = : " + exception.getMessage());
                                            }
                                        } else {
                                            // Otherwise this fragment registers as the observer
                                            // for the file name and starts the download;
                                            // completion arrives in onSuccessDownload. A message
                                            // with no file name starts nothing.
                                            AndroidUtilities.runOnUIThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String fileName = object.getFileName();
                                                    if (!TextUtils.isEmpty(fileName)) {
                                                        DownloadController.getInstance(currentAccount).addLoadingFileObserver(fileName, object, CatalogFragment.this);
                                                        LogManager.log(CatalogFragment.class.getSimpleName(), "json ex = : add obsver alled");
                                                        getFileLoader().loadFile(doc, null, 1, 1);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    });
                });
                // Bound to the guid so the search is cancelled along with the fragment's other
                // requests.
                getConnectionsManager().bindRequestToGuid(reqId, getClassGuid());
            }
        }, filterAndQueryIsSame && !messages.isEmpty() ? 0 : 350);
    }

    /**
     * Parses the JSON on the stage queue into a list of Country objects with Gson, then copies
     * name, flag, channel, group and total into new CountryModel rows. Any exception is logged,
     * and countryModels stays unchanged. That includes malformed JSON and a null parse result
     * reaching size(). On success the rows are shown on the UI thread and stored in the database.
     */
    public final void processData(String data) {
        Utilities.stageQueue.postRunnable(() -> {
            try {
                APIClient.Catalog.GetCounties.Response response = new APIClient.Catalog.GetCounties.Response();
                response.countries = new Gson().fromJson(data, new TypeToken<ArrayList<APIClient.Catalog.Country>>() {
                }.getType());
                ArrayList<TableModels.CountryModel> countries = new ArrayList<>();
                for (int i = 0; i < response.countries.size(); i++) {
                    TableModels.CountryModel model = new TableModels.CountryModel();
                    model.channel = response.countries.get(i).channel;
                    model.group = response.countries.get(i).group;
                    model.flag = response.countries.get(i).flag;
                    model.name = response.countries.get(i).name;
                    model.total = response.countries.get(i).total;
                    countries.add(model);
                }
                AndroidUtilities.runOnUIThread(() -> {
                    // Ads go into this copy only. The countries list written to the database below
                    // stays free of placeholders, so a later cache read starts clean.
                    countryModels = new ArrayList<>(countries);
                    if (AddController.getInstance().hasNativeAdd() && !adsAdded) {
                        for (int i = 0; i < 20; i++) {
                            if ((i * 10) < countryModels.size()) {
                                TableModels.CountryModel model = new TableModels.CountryModel();
                                model.name = "ad";
                                countryModels.add((i * 10), model);
                            }
                        }
                        adsAdded = true;
                    }
                    update();
                });
                getDataStorage().getDatabase().countryDao().insertCountryList(countries);
            } catch (Exception ex) {
                LogManager.log(CatalogFragment.class.getSimpleName(), "processData  erro = " + ex.getMessage());

            }
        });
    }


    /**
     * List row with a 100dp rounded flag at the start edge and three text lines inset 123dp. Sides
     * swap in right-to-left locales.
     */
    public static class CountryCell extends FrameLayout {

        public BackupImageView imageView;
        public TextView nameTextView;
        public TextView detailTextView;
        public TextView detailExTextView;

        public CountryCell(Context context) {
            super(context);

            imageView = new BackupImageView(context);
            imageView.getImageReceiver().setRoundRadius(AndroidUtilities.dp(8));
            addView(imageView, LayoutHelper.createFrame(100, 100, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), 10, 10, 10, 0));

            nameTextView = new TextView(context);
            nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nameTextView.setLines(1);
            nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            nameTextView.setMaxLines(1);
            nameTextView.setSingleLine(true);
            nameTextView.setEllipsize(TextUtils.TruncateAt.END);
            nameTextView.setGravity(Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
            addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 10 : 123, 9, LocaleController.isRTL ? 123 : 10, 0));

            detailTextView = new TextView(context);
            detailTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            detailTextView.setMaxLines(3);
            detailTextView.setEllipsize(TextUtils.TruncateAt.END);
            detailTextView.setGravity(Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
            addView(detailTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 10 : 123, 33, LocaleController.isRTL ? 123 : 10, 0));

            detailExTextView = new TextView(context);
            detailExTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
            detailExTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            detailExTextView.setLines(1);
            detailExTextView.setMaxLines(1);
            detailExTextView.setSingleLine(true);

            detailExTextView.setEllipsize(TextUtils.TruncateAt.END);
            detailExTextView.setGravity(Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
            addView(detailExTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 10 : 123, 90, LocaleController.isRTL ? 123 : 10, 9));
        }

        /**
         * With the flag visible, the row is exactly 120dp tall. With it gone, the height is
         * unspecified and detailExTextView moves below the measured detail text: a 60px detail
         * text at density 1 gives a top margin of 33 + 60 + 3 = 96px. The width is always forced
         * to the exact size offered.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int heightSpec;
            if (imageView.getVisibility() != View.GONE) {
                heightSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(120), MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                measureChildWithMargins(detailTextView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailExTextView.getLayoutParams();
                layoutParams.topMargin = AndroidUtilities.dp(33) + (detailTextView.getMeasuredHeight()) + AndroidUtilities.dp(3);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightSpec);
        }

        /**
         * A null model returns before any view is touched, so the cell keeps the previous row's
         * content.
         */
        public void setCountryModel(TableModels.CountryModel countryModel) {
            if (countryModel == null) return;
            nameTextView.setText(countryModel.name);


            // The "#,###" pattern groups digits in threes, e.g. 1234567 becomes 1,234,567, using
            // the default locale's grouping separator. If formatting throws, the catch blocks
            // print the raw value instead.
            DecimalFormat decimal = new DecimalFormat("#,###");
            try {


                SpannableStringBuilder channel = new SpannableStringBuilder();
                channel.append("Channel: ").append(decimal.format(countryModel.channel)).append("\n");
                channel.append("Group: ").append(decimal.format(countryModel.group));

                detailTextView.setText(channel);
            } catch (Exception e) {
                SpannableStringBuilder channel = new SpannableStringBuilder();
                channel.append("Channel: ").append(String.valueOf(countryModel.channel)).append("\n");
                channel.append("Group: ").append(String.valueOf(countryModel.group));
                detailTextView.setText(channel);
            }


            try {
                String format = decimal.format(countryModel.total);
                detailExTextView.setText(String.format(Locale.US, "Total Audience: %s", format));
            } catch (Exception e) {
                detailExTextView.setText(String.format(Locale.US, "Total Audience: %s", countryModel.total));
            }

            // Builds the image filter key from the screen. side is 70% of the shorter screen side
            // (or the tablet minimum side) minus 2dp, and the size scales 640x360 down to it. With
            // side 700, scale is about 0.914, giving roughly 700 by 393, so the key is about
            // "700_393".
            int maxSize = AndroidUtilities.isTablet() ? AndroidUtilities.getMinTabletSide() : Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y);
            int side = (int) (maxSize * 0.7f) - AndroidUtilities.dp(2);
            float scale = 640 / (float) side;
            int width = (int) (640 / scale);
            int height = (int) (360 / scale);

            // Margins are reset on every bind, which undoes any top margin that onMeasure set on
            // detailExTextView. The bottom margin here is 0, where the constructor used 9.
            nameTextView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 10 : 123, 9, LocaleController.isRTL ? 123 : 10, 0));
            detailTextView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 10 : 123, 33, LocaleController.isRTL ? 123 : 10, 0));
            detailExTextView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 10 : 123, 90, LocaleController.isRTL ? 123 : 10, 0));
            imageView.setVisibility(VISIBLE);
            String key = String.format(Locale.US, "%d_%d", width, height);
            imageView.getImageReceiver().setImage(ImageLocation.getForPath(countryModel.flag), key, null, null, -1, null, null, 1);
        }
    }

    /**
     * Chooses the cell type from each row's name: 0 for a CountryCell, 1 for a NativeAddCell for
     * "ad" placeholders. Rows are read from countryModels at bind time.
     */
    public class ListAdapter extends RecyclerListView.SelectionAdapter {

        public Context context;


        public ListAdapter(Context context) {
            this.context = context;

        }


        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row is clickable, ad rows included; the item click listener skips the ads.
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v;
            if (viewType == 0) {
                v = new CountryCell(context);
            } else {
                v = new NativeAddCell(context);
            }
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                CountryCell cell = (CountryCell) holder.itemView;
                TableModels.CountryModel countryModel = countryModels.get(position);
                cell.setCountryModel(countryModel);
            } else {
                NativeAddCell cell = (NativeAddCell) holder.itemView;
                // The ad object is fetched fresh on each bind and passed to the setter that
                // matches its runtime type. An object of any other type leaves the cell as it was.
                Object nativeAdd = AddController.getInstance().getNativeAdd(getParentActivity());
                if (nativeAdd instanceof NativeAd) {
                    cell.setNativeAd((NativeAd) nativeAdd);
                }
                if (nativeAdd instanceof NativeBannerAd) {
                    cell.setMetaBannerNativeAdd((NativeBannerAd) nativeAdd);
                }
                if (nativeAdd instanceof BannerView) {
                    cell.setUnityBanner((BannerView) nativeAdd);
                }


            }

        }

        @Override
        public int getItemViewType(int position) {
            // Any model whose name is exactly "ad" is shown as an ad row, whatever its other
            // fields hold.
            TableModels.CountryModel countryModel = countryModels.get(position);
            if (countryModel.name.equals("ad")) return 1;
            return 0;
        }

        @Override
        public int getItemCount() {
            return countryModels.size();
        }


    }

    /**
     * Clears results only while a search is loading. loadChannels calls it directly and also
     * cancels any queued copy. It leaves messagesById unchanged.
     */
    public Runnable clearCurrentResultsRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLoading) {
                messages.clear();
                sections.clear();
                sectionArrays.clear();
            }
        }
    };
}
