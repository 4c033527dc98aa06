/*
 * Shows one country's catalog of channels grouped by category, with ad rows mixed into the list.
 * Rows come from a local channel table. If that table has nothing for the country, the fragment
 * first resolves a configured channel username. It then searches that channel for one document
 * message tagged with the country name, downloading the document if it is not on disk, and parses
 * it as JSON into the table. In memory, sectionArraysChannels holds the rows for each category,
 * categories feeds the filter strip, and selectedSection picks which list is shown. updateRow
 * turns that state into row indexes, and a DiffCallback snapshot taken before a change lets
 * DiffUtil animate the update. Database and parsing work runs on background queues, and every
 * result is applied on the UI thread.
 */
package co.melritra.project.cool.catalog;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.melritra.project.cool.CloneManager;
import co.melritra.project.cool.LogManager;
import co.melritra.project.cool.advertizment.AddController;
import co.melritra.project.cool.advertizment.NativeAddCell;
import co.melritra.project.cool.advertizment.meta.CatalogMetaCell;
import co.melritra.project.cool.catalog.CatalogMessageFragment.CatalogChannelCell;
import co.melritra.project.cool.catalog.CatalogMessageFragment.CatalogFilterView;
import co.melritra.project.cool.net.APIClient;
import co.melritra.project.cool.net.RequestManager;
import co.melritra.project.database.DataStorage;
import co.melritra.project.database.TableModels;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.unity3d.services.banners.BannerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Adapters.FiltersView;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.ChatAvatarContainer;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.PhotoViewer;

public class CatalogCountryFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, DownloadController.FileDownloadProgressListener {
   /**
    * Results of the last channel search. Only the first message's document is read as the catalog
    * file.
    */
   public ArrayList<MessageObject> messages = new ArrayList<>();
   public SparseArray<MessageObject> messagesById = new SparseArray<>();
   public ArrayList<String> sections = new ArrayList<>();
   /**
    * Search results grouped by MessageObject.monthKey; sections keeps those keys in the order they
    * first appeared.
    */
   public HashMap<String, ArrayList<MessageObject>> sectionArrays = new HashMap<>();
   /**
    * Peer of the resolved catalog channel, stored as the negated chat id.
    */
   public long res_dialog_id;
   /**
    * Stays true while a username resolve request is in flight, so loadResourceFromChannel does not
    * send a second one.
    */
   public boolean resolving;
   /**
    * Count reported by the server, raised to messages.size() when more messages than that are
    * held.
    */
   public int totalCount;
   public boolean firstLoading;
   public boolean endReached;
   public boolean refreshing;


   public ListAdapter listAdapter;
   public EmptyTextProgressView emptyTextProgressView;
   public RecyclerListView listView;

   public String lastMessagesSearchString;
   public boolean isLoading;
   /**
    * Bumped for each search. A reply whose captured id no longer matches is dropped on the UI
    * thread.
    */
   public int requestIndex;
   /**
    * Key built from peer, filter type and query. While it stays equal, loadChannels returns
    * without searching again.
    */
   public String lastSearchFilterQueryString;
   public String currentDataQuery;
   public int nextSearchRate;
   public Runnable searchRunnable;
   public String selectedSection;
   /**
    * Row layout produced by updateRow. A value of -1 means the row is not present.
    */
   public int rowCount;
   public int filterRow;
   public int filterInfoRow;
   public int emptyRow;
   public CatalogFilterView catalogFilterView;


   /**
    * Half-open range [chatsStartRow, chatsEndRow) of rows that show the selected category's items.
    */
   public int chatsStartRow;
   public int chatsEndRow;
   public DefaultItemAnimator itemAnimator;
   public ChatAvatarContainer avatarContainer;

   /**
    * Username of the catalog channel, read from app config in onFragmentCreate.
    */
   public String CHANNEL_RES;

   /**
    * Clears the search results only while a load is marked in progress.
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
   /**
    * Start offset passed to loadData when a category is picked in the filter strip. A missing
    * entry means 0.
    */
   public HashMap<String,Integer>loadOffsetMap = new HashMap<>();
   /**
    * True once a page for that key came back with fewer than 200 rows, after which loadData stops.
    * The key is the section argument given to loadData, so null stands for the first load.
    */
   public HashMap<String,Boolean> finishedMap = new HashMap<>();
   /**
    * True while a database load for that key is running. It blocks a second loadData for the same
    * key.
    */
   public HashMap<String,Boolean> loadingCategory = new HashMap<>();
   /**
    * Marks categories that already got native ad rows, so ads are inserted only once per category.
    */
   public  HashMap<String,Boolean> addAddedMap=new HashMap<>();
   public ArrayList<TableModels.ChannelModel> channelModels = new ArrayList<>();
   /**
    * Rows keyed by channel id. addChannel(model) uses it to skip duplicates.
    */
   public SparseArray<TableModels.ChannelModel> channelsDict = new SparseArray<>();
   /**
    * Category names in filter-strip order. A click position in the strip indexes this list.
    */
   public ArrayList<String> categories = new ArrayList<>();
   /**
    * Rows per category, including inserted ad rows. Only the entry for selectedSection is
    * displayed.
    */
   public HashMap<String, ArrayList<TableModels.ChannelModel>> sectionArraysChannels = new HashMap<>();
   public TableModels.CountryModel countryModel;



   public CatalogCountryFragment(TableModels.CountryModel countryModel) {
      this.countryModel = countryModel;
   }
   /**
    * Builds the search text from the country name, e.g. a name of "Peru" gives "#Peru".
    */
   public final String getMessageQuery() {

      return "#"+countryModel.name;

   }
   /**
    * Looks up the newest document tagged with the country in the catalog channel. The method
    * returns early when the search key is unchanged. Otherwise it clears old results, cancels any
    * pending search and posts a new one. The reply fills messages, then reads or downloads the
    * first document and hands its text to processData.
    */
   public final void loadChannels() {
      LogManager.log(CatalogCountryFragment.class.getSimpleName(),"load resoruce called 5");

      final String query = getMessageQuery();

      FiltersView.MediaFilterData currentSearchFilter= new FiltersView.MediaFilterData(R.drawable.search_media_filled, LocaleController.getString("SharedMediaTab2", R.string.SharedMediaTab2), new TLRPC.TL_inputMessagesFilterDocument(), 1);
      // With res_dialog_id -100, filterType 1 and query "#Peru", the key is "-100001#Perufalse".
      String currentSearchFilterQueryString = String.format(Locale.ENGLISH, "%d%d%d%d%s%s", res_dialog_id, 0, 0, currentSearchFilter.filterType, query, false);

      boolean filterAndQueryIsSame = lastSearchFilterQueryString != null && lastSearchFilterQueryString.equals(currentSearchFilterQueryString);
      boolean newSearch = !filterAndQueryIsSame;

      // Any search still waiting to run is dropped before its replacement is posted.
      if (searchRunnable != null) {
         AndroidUtilities.cancelRunOnUIThread(searchRunnable);
      }
      AndroidUtilities.cancelRunOnUIThread(clearCurrentResultsRunnable);
      if (filterAndQueryIsSame) {
         return;
      }
      // requestIndex is bumped here and again below. Only equality with the captured requestId
      // matters for dropping stale replies.
      if (newSearch) {
         messages.clear();
         sections.clear();
         sectionArrays.clear();
         isLoading = true;
         requestIndex++;
      } else if (!messages.isEmpty()) {
         return;
      }

      isLoading = true;
      if (!filterAndQueryIsSame) {
         clearCurrentResultsRunnable.run();
      }

      final int requestId = ++requestIndex;
      final int currentAccount = UserConfig.selectedAccount;
      // The search is posted to the UI thread with a delay, and the reference is kept in
      // searchRunnable so a later call can cancel it.
      AndroidUtilities.runOnUIThread(searchRunnable = new Runnable() {
         @Override
         public void run() {
            TLRPC.TL_messages_search req = new TLRPC.TL_messages_search();
            req.q = query;
            // A single document message is requested; its file is the catalog.
            req.limit = 1;
            req.filter = currentSearchFilter.filter;
            req.peer = AccountInstance.getInstance(currentAccount).getMessagesController().getInputPeer(res_dialog_id);

            if (filterAndQueryIsSame && query.equals(lastMessagesSearchString) && !messages.isEmpty()) {
               req.offset_id = messages.get(messages.size() - 1).getId();
            } else {
               req.offset_id = 0;
            }
            lastMessagesSearchString = query;
            lastSearchFilterQueryString = currentSearchFilterQueryString;
            // The reply arrives off the UI thread, so MessageObjects are built here and the shared
            // fields are changed only inside the UI-thread block.
            int reqId = ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
               final ArrayList<MessageObject> messageObjects = new ArrayList<>();
               if (error == null) {
                  TLRPC.messages_Messages res = (TLRPC.messages_Messages) response;
                  int n = res.messages.size();
                  LogManager.log(CatalogCountryFragment.class.getSimpleName(),"message found size "+n);
                  for (int a = 0; a < n; a++) {
                     MessageObject messageObject = new MessageObject(currentAccount, res.messages.get(a), false, true);
                     messageObject.setQuery(query);
                     messageObjects.add(messageObject);
                  }
               }

               AndroidUtilities.runOnUIThread(() -> {
                  // A newer search has started, so this reply is ignored and isLoading is left to
                  // the newer one.
                  if (requestId != requestIndex) {
                     return;
                  }
                  isLoading = false;
                  if (error != null) {
                     return;
                  }
                  TLRPC.messages_Messages res = (TLRPC.messages_Messages) response;
                  nextSearchRate = res.next_rate;
                  // Users and chats from the reply are stored so the peers referenced by the
                  // messages can be resolved.
                  MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.users, res.chats, true, true);
                  MessagesController.getInstance(currentAccount).putUsers(res.users, false);
                  MessagesController.getInstance(currentAccount).putChats(res.chats, false);

                  if (!filterAndQueryIsSame) {
                     messages.clear();
                     messagesById.clear();
                     sections.clear();
                     sectionArrays.clear();
                  }

                  totalCount = res.count;

                  currentDataQuery = query;

                  int n = messageObjects.size();
                  for (int a = 0; a < n; a++) {
                     MessageObject messageObject = messageObjects.get(a);
                     // Groups messages by month key, creating a section the first time a key
                     // appears.
                     ArrayList<MessageObject> section = sectionArrays.get(messageObject.monthKey);

                     if (section == null) {
                        section = new ArrayList<MessageObject>();
                        sectionArrays.put(messageObject.monthKey, section);

                        sections.add(messageObject.monthKey);
                     }
                     section.add(messageObject);
                     messages.add(messageObject);
                     messagesById.put(messageObject.getId(), messageObject);

                     if (PhotoViewer.getInstance().isVisible()) {
                        PhotoViewer.getInstance().addPhoto(messageObject, getClassGuid());
                     }
                  }

                  // endReached becomes true once the held messages cover the reported count.
                  if (messages.size() > totalCount) {
                     totalCount = messages.size();
                  }
                  endReached = messages.size() >= totalCount;
                  firstLoading = false;
                 if (!messages.isEmpty()) {
                    // the first found document holds the catalog json
                    Utilities.stageQueue.postRunnable(new Runnable() {
                       @Override
                       public void run() {
                          // messageObjects is this reply's own list, so index 0 is the message
                          // just found even if messages is changed later.
                          MessageObject object=messageObjects.get(0);
                          LogManager.log(CatalogCountryFragment.class.getSimpleName(),"object: "+object.attachPathExists);
                          LogManager.log(CatalogCountryFragment.class.getSimpleName(),"isDocument: "+object.isDocument());
                          LogManager.log(CatalogCountryFragment.class.getSimpleName(),"getDocumentName: "+object.getDocumentName());
                          if (object.getDocument()!=null){
                             TLRPC.Document document=object.getDocument();
                             LogManager.log(CatalogCountryFragment.class.getSimpleName(),"document.localPath: "+document.localPath);
                             // Path the file loader uses for this document. If the file is there
                             // it is read at once; otherwise a download is started.
                             File file=FileLoader.getInstance(currentAccount).getPathToAttach(document,true);

                             if (file.exists()){
                                try {
                                   StringBuilder jsonData = new StringBuilder();

                                   // Lines are joined without separators. JSON still parses when
                                   // its line breaks fall between tokens.
                                   try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
                                      String line;
                                      while ((line = reader.readLine()) != null) {
                                         jsonData.append(line);
                                      }

                                   }

                                   final String dat=jsonData.toString();
                                   LogManager.log(CatalogCountryFragment.class.getSimpleName(),"document.json data: "+dat);
                                   // processData posts its own work to the stage queue, so it is
                                   // called from the UI thread here.
                                   AndroidUtilities.runOnUIThread(new Runnable() {
                                      @Override
                                      public void run() {
                                         processData(dat);
                                         CloneManager.SharedPreferencesHelper.saveLastUpdateTime("key_last_update_catalog_time");

                                      }
                                   });


                                } catch (IOException e) {
                                   LogManager.log(CatalogCountryFragment.class.getSimpleName(),"json ex = : "+e.getMessage());
                                }


                             }else {
                                // Observer registration and the download request run on the UI
                                // thread. The finished file arrives through onSuccessDownload.
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                   @Override
                                   public void run() {
                                      String fileName =object. getFileName();
                                      // Without a file name the observer cannot be keyed, so
                                      // nothing is downloaded.
                                      if (TextUtils.isEmpty(fileName)) {
                                         return;
                                      }
                                      DownloadController.getInstance(currentAccount).addLoadingFileObserver(fileName, object, CatalogCountryFragment.this);
                                      LogManager.log(CatalogCountryFragment.class.getSimpleName(),"json ex = : add obsver alled");
                                      getFileLoader().loadFile(document, null, 1, 1);
                                   }
                                });

                             }

                          }
                       }
                    });

                 }
               });
            });
            getConnectionsManager().bindRequestToGuid(reqId, getClassGuid());
         }
      }, filterAndQueryIsSame&& !messages.isEmpty() ? 0 : 350);
   }

   /**
    * Parses the catalog JSON, stores it, and shows the first category that has rows for this
    * country. The top-level keys are category names, and each value is an object whose values are
    * channel objects; the inner keys are ignored. For example, {"News":{"a":{...},"b":{...}}}
    * yields two models with category "News" and this country's name. Any parse or database
    * exception stops the whole run and is only logged.
    */
   public final void processData(final String data){
      Utilities.stageQueue.postRunnable(()->{
         try {
            final APIClient.Catalog.GetCatalog.Response response = new APIClient.Catalog.GetCatalog.Response();

            JSONObject jsonObject = new JSONObject(data);


            Iterator<String> keys = jsonObject.keys();
            Gson gson = new Gson();
            ArrayList<TableModels.ChannelModel> channelModels = new ArrayList<>();
            while (keys.hasNext()) {
               String key = keys.next();
               JSONObject subObject = jsonObject.getJSONObject(key);
               Iterator<String> subKeys = subObject.keys();
               while (subKeys.hasNext()) {
                  String subKey = subKeys.next();
                  JSONObject innerSubObject = subObject.getJSONObject(subKey);
                  TableModels.ChannelModel channelModel = gson.fromJson(innerSubObject.toString(), TableModels.ChannelModel.class);
                  channelModel.category = key;
                  channelModel.country=countryModel.name;
                  channelModels.add(channelModel);
               }
            }


            // All parsed models are inserted before any query, so the counts and categories below
            // include them.
            getDataStorage().getDatabase().channelDao().insertChannelModelList(channelModels);
            // The result is treated as a row count; zero means nothing is stored for this country.
            final  int countryCount = getDataStorage().getDatabase().channelDao().countryExists(countryModel.name);

            final  List<String> uniqueCategories = getDataStorage().getDatabase().channelDao().getUniqueCategories();
            // Only the categories that hold rows of this country.
            uniqueCategories.removeIf(category->getDataStorage().getDatabase().channelDao().getChannelsByCountryWithPagination(countryModel.name,0,1,category).isEmpty());
            if (countryCount > 0 && uniqueCategories.size() > 0) {
               String firstCategory =uniqueCategories.get(0);
               List<TableModels.ChannelModel>channelModelList =getDataStorage().getDatabase().channelDao().getChannelsByCountryWithPagination(countryModel.name,0,200,firstCategory);
               AndroidUtilities.runOnUIThread(()->{
                  // The snapshot is taken before any rows are added so the diff sees the old
                  // layout.
                  DiffCallback diffCallback = new DiffCallback();
                  diffCallback.saveCurrentState();
                  for (int i = 0; i < channelModelList.size(); i++) {
                     addChannel(channelModelList.get(i));
                  }
                  Boolean adsAdded=addAddedMap.get(firstCategory);
                  // Ten ad rows go in at multiples of getAddOffset(). With an offset of 5 and 12
                  // channels, ads land at 0, 5 and 10. The fourth ad, at 15, meets a list of size
                  // 15 and is left out of the category list.
                  if (AddController.getInstance().hasNativeAdd()&&(adsAdded==null||!adsAdded)){
                     for (int i=0;i<10;i++){
                        TableModels.ChannelModel channelModel=new TableModels.ChannelModel();
                        channelModel.nativeAd= AddController.getInstance().getNativeAdd(getParentActivity());
                        channelModel.category=firstCategory;
                        addChannel(channelModel,AddController.getInstance().getAddOffset()*i);
                        addAddedMap.put(firstCategory,true);
                     }
                  }

                  selectedSection=firstCategory;

                  if (channelModelList.size() < 200) {
                     // The null key matches the first-load key used by loadData(null, ...). It
                     // marks that load finished when fewer than 200 rows came back.
                     finishedMap.put(null,true);
                  }

                  loadingCategory.put(null, false);
                  // The category list is replaced by the database's unique categories, which
                  // discards any names added through addChannel.
                  categories = new ArrayList<>(uniqueCategories);
                  if (catalogFilterView!=null){
                     catalogFilterView.setCategories(categories);
                  }
                  // refreshing is cleared only here, so the refresh item stays disabled until
                  // parsed data reaches the list.
                  updateRow(diffCallback);
                  refreshing=false;
               });


            }
         }catch (Exception e){
            LogManager.log(CatalogCountryFragment.class.getSimpleName(),"processData  erro = "+e.getMessage());
         }

      });

   }
   /**
    * Finds the catalog channel and starts the search. A chat already known to the messages
    * controller is used at once. Otherwise the username is resolved over the network, and the
    * first chat in the reply is used.
    */
   public final void loadResourceFromChannel(){
      LogManager.log(CatalogCountryFragment.class.getSimpleName(),"load resoruce called 1");
      TLObject chat = getMessagesController().getUserOrChat(CHANNEL_RES);
      if (chat instanceof TLRPC.Chat) {
         LogManager.log(CatalogCountryFragment.class.getSimpleName(),"load resoruce called 2");
         // Chat dialog ids are the negated chat id, which is the form getInputPeer expects in
         // loadChannels.
         res_dialog_id=-((TLRPC.Chat)chat).id;
         loadChannels();
         return ;
      }
      // A resolve is already running; its callback will call loadChannels.
      if (resolving) {
         return;
      }
      resolving = true;
      LogManager.log(CatalogCountryFragment.class.getSimpleName(),"load resoruce called 3");
      TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
      req.username =CHANNEL_RES;
      int reqId = getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(new Runnable() {
         @Override
         public void run() {

            // The flag is cleared on the UI thread for success and error alike, so a later call
            // can retry.
            resolving = false;
            if (error == null) {
               LogManager.log(CatalogCountryFragment.class.getSimpleName(),"load resoruce called 4");
               TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
               getMessagesController().putUsers(res.users, false);
               getMessagesController().putChats(res.chats, false);
               getMessagesStorage().putUsersAndChats(res.users, res.chats, false, true);
               // If the username resolves to no chat, nothing is loaded.
               if (res.chats != null && !res.chats.isEmpty()) {
                  TLRPC.Chat chat = res.chats.get(0);
                  res_dialog_id=-chat.id;
                  loadChannels();
               }
            }
         }

      }));
      getConnectionsManager().bindRequestToGuid(reqId, getClassGuid());
   }
   @Override
   public DataStorage getDataStorage(){
      return DataStorage.getInstance(currentAccount);
   }

   /**
    * Adds a channel row unless its id is already held, and returns false for a duplicate. A
    * category seen for the first time is appended to categories, so their order follows the order
    * rows arrive.
    */
   public boolean addChannel(TableModels.ChannelModel channelModel) {
      if (channelsDict.indexOfKey(channelModel.id) >= 0) {
         return false;
      }

      ArrayList<TableModels.ChannelModel>arrayChannel = sectionArraysChannels.get(channelModel.category);

      if (arrayChannel == null) {
         arrayChannel = new ArrayList<>();
         sectionArraysChannels.put(channelModel.category, arrayChannel);
         categories.add(channelModel.category);
      }

      arrayChannel.add(channelModel);
      channelModels.add(channelModel);
      channelsDict.put(channelModel.id, channelModel);
      return true;
   }
   /**
    * Inserts an ad row at a given index without the duplicate check. The row enters the category
    * list only when 0 ≤ offset < size, so an offset equal to the size is not appended. The row is
    * still added to channelModels, and its id entry in channelsDict is overwritten.
    */
   public boolean addChannel(TableModels.ChannelModel channelModel,int offset) {

      ArrayList<TableModels.ChannelModel>arrayChannel = sectionArraysChannels.get(channelModel.category);

      if (arrayChannel == null) {
         arrayChannel = new ArrayList<>();
         sectionArraysChannels.put(channelModel.category, arrayChannel);
         categories.add(channelModel.category);
      }
      if (offset>=0&&offset< arrayChannel.size()){
         arrayChannel.add(offset,channelModel);
      }

      channelModels.add(channelModel);
      channelsDict.put(channelModel.id, channelModel);
      return true;
   }
   /**
    * Reads the catalog channel username from config. When it is empty, the method returns false
    * before registering for ad notifications.
    */
   @Override
   public boolean onFragmentCreate() {
      CHANNEL_RES=CloneManager.getInstance().currentAppData.catalog_config_ch;
      if (TextUtils.isEmpty(CHANNEL_RES)){
         return false;
      }
      NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.didAddLoadded);
      return super.onFragmentCreate();
   }

   /**
    * Removes the ad observer, cancels requests bound to this fragment's guid and removes the
    * download observer.
    */
   @Override
   public void onFragmentDestroy() {
      super.onFragmentDestroy();
      NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.didAddLoadded);
      RequestManager.getInstance(getCurrentAccount()).cancelRequestsForGuid(getClassGuid());
      DownloadController.getInstance(currentAccount).removeLoadingFileObserver(this);

   }

   /**
    * Loading starts only after the opening animation finishes, not on a back transition. A null
    * section loads the first category, and updateRow(null) shows the empty row right away.
    */
   @Override
   public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
      super.onTransitionAnimationEnd(isOpen, backward);
      if (isOpen && backward==false){
         loadData(null,0,countryModel.name);
         updateRow(null);


      }
   }

   /**
    * Rebuilds rows when an ad finishes loading. When the post carries a list of ads, they are
    * placed in the first category of the filter strip, which may differ from selectedSection, and
    * only if that category has no ads yet.
    */
   @Override
   public void didReceivedNotification(int id, int account, Object... args) {
      if (id ==NotificationCenter.didAddLoadded){
         DiffCallback diffCallback = new DiffCallback();
         diffCallback.saveCurrentState();
         // args[2] == 1 means args[1] holds a list of native ads; a plain "ad loaded" post has no args.
         int what=args.length>2?(int)args[2]:0;
         if (what==1){
            ArrayList<Object>nativeAdd=(ArrayList<Object>)args[1];
            ArrayList<String>list=new ArrayList<>(categories);
            if (list.size()>0){
               String category=list.get(0);
               Boolean adsAdded=addAddedMap.get(category);
               if (adsAdded==null||!adsAdded){
                  for (int i=0;i<nativeAdd.size();i++){
                     TableModels.ChannelModel channelModel=new TableModels.ChannelModel();
                     channelModel.nativeAd=nativeAdd.get(i);
                     // Ids run 0, -1, -2 and so on, so each ad gets a distinct entry in
                     // channelsDict and the diff can tell ad rows apart.
                     channelModel.id=-i;
                     channelModel.category=category;
                     // Each ad goes ten rows after the previous one. Positions beyond the list's
                     // current size are dropped by addChannel.
                     addChannel(channelModel,10*i);
                  }
                  addAddedMap.put(category,true);
               }

            }

         }
         updateRow(diffCallback);
      }
   }

   /**
    * Builds the header, the refresh item, the channel list and the category strip. INT_TAG is
    * generated first because getObserverTag returns it once a download observer is registered.
    */
   @Override
   public View createView(Context context) {
      INT_TAG = DownloadController.getInstance(currentAccount).generateObserverTag();
      avatarContainer = new ChatAvatarContainer(context, null, false);
      avatarContainer.setOccupyStatusBar(!AndroidUtilities.isTablet());
      // The left margin of 56 leaves room for the back button, and it is dropped in preview mode.
      actionBar.addView(avatarContainer, 0, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, !inPreviewMode ? 56 : 0, 0, 40, 0));
      AvatarDrawable avatarDrawable = new AvatarDrawable();
      avatarDrawable.setInfo(0L, countryModel.flag, null);
      avatarContainer.getAvatarImageView().setImage(countryModel.flag, "50_50", avatarDrawable);
      avatarContainer.setTitle(countryModel.name);
      // A country with channel 120 and group 45 shows "120 channels,45 groups".
      avatarContainer.setSubtitle(String.format(Locale.US, "%s channels,%s groups",countryModel.channel,countryModel.group));
      avatarContainer.setTitleColors(Theme.getColor(Theme.key_player_actionBarTitle), Theme.getColor(Theme.key_player_actionBarSubtitle));
      actionBar.setItemsColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2), false);
      actionBar.setItemsBackgroundColor(Theme.getColor(Theme.key_actionBarActionModeDefaultSelector), false);
      actionBar.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
      actionBar.setBackButtonImage(R.drawable.ic_ab_back);
      actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
         @Override
         public void onItemClick(int id) {
            // -1 is the back button. 1 is the refresh item added below, which empties the channel
            // table and the rows held, then fetches the catalog again.
            if (id == -1) {
               finishFragment();
            } else if (id == 1) {
               // A refresh already in progress is not restarted; processData clears the flag.
               if (refreshing){
                  return;
               }
               refreshing=true;
               AlertsCreator.showSimpleToast(CatalogCountryFragment.this,"Refreshing...").show();
               Utilities.stageQueue.postRunnable(new Runnable() {
                  @Override
                  public void run() {
                     // The table is cleared on the stage queue. In-memory rows are reset
                     // afterwards on the UI thread, and then the catalog is fetched again.
                     getDataStorage().getDatabase().channelDao().clearAllTable();
                     AndroidUtilities.runOnUIThread(() -> {
                        // A kept search key would make loadChannels() skip the fetch.
                        lastSearchFilterQueryString = null;
                        channelModels.clear();
                        channelsDict.clear();
                        sectionArraysChannels.clear();
                        finishedMap.clear();
                        addAddedMap.clear();
                        updateRow(null);
                        // The table is now empty, so the data can only come from the channel.
                        loadResourceFromChannel();
                     });
                  }
               });
            }
         }
      });

      FrameLayout frameLayout = new FrameLayout(context);
      fragmentView = frameLayout;
      frameLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));



      ActionBarMenu menu = actionBar.createMenu();
      // Item id 1 is the refresh action handled in the menu listener above.
      menu.addItem(1, R.drawable.msg_reset);
      listView = new RecyclerListView(context);
      listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
      frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
      listView.setAdapter(listAdapter = new ListAdapter(context));
      listView.setVerticalScrollBarEnabled(true);
      // The 44 dp top padding keeps the first row below the 44 dp category strip added over the
      // list.
      listView.setPadding(0, AndroidUtilities.dp(44), 0, 0);


      listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            // The interstitial request is made for every row click, before the row kind is
            // checked.
            AddController.getInstance().showInterAd(getParentActivity());
            // Only rows in the chat range open anything. offset maps the row back to an index in
            // the selected category.
            if (position >= chatsStartRow && position < chatsEndRow) {
               ArrayList<TableModels.ChannelModel> arrayList = sectionArraysChannels.get(selectedSection);

               int offset = position - chatsStartRow;

               if (arrayList != null && arrayList.size() > 0 && arrayList.size() > offset) {
                  TableModels.ChannelModel channelModel = arrayList.get(offset);

                  // Ad rows open nothing here.
                  if (channelModel != null && (channelModel.nativeAd != null || channelModel.metaNativeAd != null)) {

                  } else {
                     if (channelModel != null && channelModel.link != null) {
                        // A link starting with "@" is opened as a username, e.g. "@news" opens
                        // "news". Any other link is treated as an invite hash and appended to the
                        // join-chat web address.
                        if (channelModel.link.startsWith("@")) {
                           String userName = channelModel.link.substring(1);
                           getMessagesController().openByUserName(userName, CatalogCountryFragment.this, 0);
                        } else {
                           String url = "https://t.me/joinchat/" + channelModel.link;

                           Browser.openUrl(context, url);
                        }
                     }


                  }
               }

            } else if (position == filterRow ) {
               DiffCallback diffCallback = new DiffCallback();
               diffCallback.saveCurrentState();
            updateRow(diffCallback);
            // Toggles the check cell shown for the filter row.
            if(view instanceof TextCheckCell) {
               TextCheckCell checkCell = (TextCheckCell) view;
               checkCell.setChecked(!checkCell.isChecked());
            }

            }
         }
      });


      // Shown by the list while it has no rows, starting in the loading state.
      emptyTextProgressView = new EmptyTextProgressView(context);
      emptyTextProgressView.showProgress();

      frameLayout.addView(emptyTextProgressView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
      listView.setEmptyView(emptyTextProgressView);

      catalogFilterView=new CatalogFilterView(context,null);
      // Category strip clicks switch the displayed category. A category with no rows in memory is
      // loaded from the database, starting at its stored offset.
      catalogFilterView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            // Positions outside the current category list are ignored.
            if (position < 0||position>=categories.size()) {
               return;
            }
            DiffCallback diffCallback = new DiffCallback();
            diffCallback.saveCurrentState();
            selectedSection = categories.get(position);
            catalogFilterView.setSelect(selectedSection);
            // The header subtitle switches from the channel and group counts to the category name.
            avatarContainer.setSubtitle(selectedSection);
            // The list is redrawn at once for the new category, before any load it needs has
            // finished.
            updateRow(null);
            ArrayList<TableModels.ChannelModel>arrayList=sectionArraysChannels.get(selectedSection);
            if (arrayList==null||arrayList.isEmpty()){
               Integer offset=loadOffsetMap.get(selectedSection);
               if (offset==null){
                  offset=0;
               }
               loadData(selectedSection,offset,countryModel.name);
            }

         }
      });

      frameLayout.addView(catalogFilterView,LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT,44,Gravity.TOP | Gravity.LEFT));
      // This animator is used only for diff-based updates; updateRow turns animations off for full
      // refreshes.
      itemAnimator = new DefaultItemAnimator() {
         @Override
         public long getAddAnimationDelay(long removeDuration, long moveDuration, long changeDuration) {
            return removeDuration;
         }

      };

      return fragmentView;
   }

   /**
    * A light background gives dark status bar icons. Pure white, with luminance 1.0, returns true,
    * and any color at or below 0.7 returns false.
    */
   @Override
   public boolean isLightStatusBar() {
      int color = Theme.getColor(Theme.key_windowBackgroundWhite);
      return ColorUtils.calculateLuminance(color) > 0.7f;
   }
   /**
    * Loads one page of up to 200 channels of a category from the local table. A null section means
    * the first category with rows for the country, e.g. "Music" when the DAO returns "Music" then
    * "News". If the table has no rows for the country, it falls back to fetching the catalog from
    * the channel. Calls return at once while the same key is loading or already finished.
    */
   public final void loadData(String section,int _offset,String country_name){
      Boolean b=loadingCategory.get(section);
      if (b!=null&&b){
         return;
      }
      b=finishedMap.get(section);
      if (b!=null&&b){
         return;
      }
      DiffCallback diffCallback =new DiffCallback();
      diffCallback.saveCurrentState();
      // The key is set before the background work starts, so a second call made in the meantime is
      // rejected.
      loadingCategory.put(section,true);
      getDataStorage().getStorageQueue().postRunnable(()->{

         final int countryCount = getDataStorage().getDatabase().channelDao().countryExists(country_name);
         final  List<String> uniqueCategories = getDataStorage().getDatabase().channelDao().getUniqueCategories();
         // Only the categories that hold rows of this country.
         uniqueCategories.removeIf(category->getDataStorage().getDatabase().channelDao().getChannelsByCountryWithPagination(country_name,0,1,category).isEmpty());
         if (countryCount > 0 && uniqueCategories.size() > 0) {
            // The resolved category is what the rows, ads and selectedSection use. The loading and
            // finished flags stay under the original key, which may be null.
            String _selectedSection=section==null?uniqueCategories.get(0):section;
            List<TableModels.ChannelModel> channelModelList = getDataStorage().getDatabase().channelDao().getChannelsByCountryWithPagination(country_name, _offset, 200, _selectedSection);
            AndroidUtilities.runOnUIThread(()->{
               DiffCallback diffCallback1 = new DiffCallback();
               diffCallback1.saveCurrentState();
               for (int i=0;i<channelModelList.size();i++){
                  addChannel(channelModelList.get(i));
               }
               Boolean adsAdded=addAddedMap.get(_selectedSection);
               if (AddController.getInstance().hasNativeAdd()&&(adsAdded==null||!adsAdded)){
                  for (int i=0;i<10;i++){
                     TableModels.ChannelModel channelModel=new TableModels.ChannelModel();
                     channelModel.nativeAd= AddController.getInstance().getNativeAdd(getParentActivity());
                     channelModel.category=_selectedSection;
                     addChannel(channelModel,AddController.getInstance().getAddOffset()*i);
                     addAddedMap.put(_selectedSection,true);
                  }
               }

               selectedSection=_selectedSection;

               // A short page means no more rows exist for this key.
               if (channelModelList.size() < 200) {
                  finishedMap.put(section,true);
               }

               loadingCategory.put(section, false);
               // The strip is rebuilt from the categories the database holds for the country,
               // replacing names that addChannel added.
               categories = new ArrayList<>(uniqueCategories);
               if (catalogFilterView!=null){
                  catalogFilterView.setCategories(categories);
               }
               updateRow(diffCallback1);
            });

         } else {
            // nothing stored for this country yet, fetch the catalog from the channel
            AndroidUtilities.runOnUIThread(()->{
               // The loading flag is cleared before the fetch so a later loadData can run once
               // rows are stored.
               loadingCategory.put(section, false);
               loadResourceFromChannel();
            });

         }

      });
      diffCallback.saveCurrentState();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (listAdapter != null) {
         listAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Recomputes the row layout for the selected category and notifies the adapter. Row 0 is always
    * the info row, followed by one row per item, or a single empty row when there are none. With 3
    * items the result is filterInfoRow 0, chats 1 to 4 and rowCount 4. With none it is chats -1,
    * emptyRow 1 and rowCount 2. A null callback means a plain full refresh.
    */
   public void updateRow(DiffCallback diffCallback){
      rowCount = 0;
      ArrayList<TableModels.ChannelModel>arrayList=sectionArraysChannels.get(selectedSection);
      int arraySize=0;
      if (arrayList!=null){
         arraySize=arrayList.size();
      }

      // The filter row is never placed, so no row gets view type 5 after this runs.
      filterRow = -1;
      filterInfoRow = rowCount++;

      if (arraySize > 0) {
         chatsStartRow = rowCount;
         rowCount += arraySize;
         chatsEndRow=rowCount;
      } else {
         chatsStartRow = -1;
         chatsEndRow = -1;
      }


      if ( arraySize == 0) {
         emptyRow = rowCount++;
      } else {
         emptyRow = -1;
      }



      if (listAdapter != null) {
         if (diffCallback == null) {
            listView.setItemAnimator(null);
            listAdapter.notifyDataSetChanged();
         } else {
            // The new positions of the fixed rows are recorded just before diffing, so the
            // callback compares the old snapshot with this layout.
            listView.setItemAnimator(itemAnimator);
            diffCallback.fillPositions(diffCallback.newPositionToItem);
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(listAdapter);
         }
      }
   }

   /**
    * Once the catalog file has been downloaded, it is read and parsed. The file read is always the
    * first search result's document, whatever fileName arrived. Read errors are ignored, and the
    * observer is removed after each success.
    */
   @Override
   public void onSuccessDownload(String fileName) {
      if (messages.isEmpty()) {
         return;
      }
      MessageObject messageObject=messages.get(0);
      if (messageObject.getDocument()!=null){
         TLRPC.Document document=messageObject.getDocument();
         // The same path is used as in loadChannels, where the downloaded file is expected.
         File file=FileLoader.getInstance(currentAccount).getPathToAttach(document,true);
         try {
            if (file.exists()){
               StringBuilder jsonData = new StringBuilder();
               try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
                  String line;
                  while ((line = reader.readLine()) != null) {
                     jsonData.append(line);
                  }
               }
               final String dat=jsonData.toString();
               AndroidUtilities.runOnUIThread(new Runnable() {
                  @Override
                  public void run() {
                     processData(dat);
                  }
               });

            }

         }catch (IOException exception){

         }


      }
      DownloadController.getInstance(currentAccount).removeLoadingFileObserver(this);
   }

   @Override
   public void onFailedDownload(String fileName, boolean canceled) {

   }

   @Override
   public void onProgressDownload(String fileName, long downloadSize, long totalSize) {

   }

   @Override
   public void onProgressUpload(String fileName, long downloadSize, long totalSize, boolean isEncrypted) {

   }

   @Override
   public int getObserverTag() {
      return INT_TAG;
   }
public int INT_TAG;

   /**
    * Snapshot-based diff between two row layouts. Chat rows match when their channel ids are
    * equal. Fixed rows match through ids assigned in fillPositions: 1 for the filter row, 2 for
    * the info row, 3 for the empty row. saveCurrentState must run before the state changes;
    * updateRow fills the new side.
    */
   public class DiffCallback extends DiffUtil.Callback {

      public SparseIntArray oldPositionToItem = new SparseIntArray();
      public SparseIntArray newPositionToItem = new SparseIntArray();

      public int oldRowCount;
      public int oldChatsStartRow;
      public int oldChatsEndRow;
      public String oldSection;
      /**
       * Copy of the per-category lists taken at snapshot time, filled by saveCurrentState.
       */
      public HashMap<String, ArrayList<TableModels.ChannelModel>> oldsectionArraysChannels = new HashMap<>();

      /**
       * Only this fragment creates instances.
       */
      private DiffCallback() {
      }

      @Override
      public int getOldListSize() {
         return oldRowCount;
      }

      @Override
      public int getNewListSize() {
         return rowCount;
      }

      /**
       * When both positions are chat rows, the rows are compared by channel id within the old and
       * new section lists. Otherwise the fixed-row ids are compared, and -1 means no fixed row.
       * The info row at 0 on both sides gives 2 and 2, so it matches. An old empty row at 1
       * against a new chat row at 1 gives 3 and -1, so it does not.
       */
      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         ArrayList<TableModels.ChannelModel>arrayList=oldsectionArraysChannels.get(oldSection);
         ArrayList<TableModels.ChannelModel>arrayListNew=sectionArraysChannels.get(selectedSection);

         if (newItemPosition >= chatsStartRow && newItemPosition < chatsEndRow) {
            if (oldItemPosition >= oldChatsStartRow && oldItemPosition < oldChatsEndRow) {

               TableModels.ChannelModel oldValue=arrayList.get(oldItemPosition-oldChatsStartRow);
               TableModels.ChannelModel newValue=arrayListNew.get(newItemPosition-chatsStartRow);

               return oldValue.id == newValue.id;
            }
         }
         int idx = oldPositionToItem.get(oldItemPosition, -1);
         int idx2 = newPositionToItem.get(newItemPosition, -1);
         return idx == idx2 && idx >= 0;
      }

      /**
       * Rows with the same identity are treated as unchanged, so DiffUtil does not rebind them.
       */
      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
         return areItemsTheSame(oldItemPosition, newItemPosition);
      }


      /**
       * Maps each placed fixed row's position to its id. Rows at -1 are skipped by put.
       */
      public void fillPositions(SparseIntArray sparseIntArray) {
         sparseIntArray.clear();
         put(1, filterRow, sparseIntArray);
         put(2, filterInfoRow, sparseIntArray);
         put(3, emptyRow, sparseIntArray);


      }

      /**
       * Copies the current row layout, section and lists as the old side of the diff.
       */
      public void saveCurrentState() {
         oldRowCount = rowCount;
         oldChatsStartRow = chatsStartRow;
         oldChatsEndRow = chatsEndRow;

         oldSection=selectedSection;
         // A copy, so rows added after the snapshot are not seen on the old side too.
         oldsectionArraysChannels=new HashMap<>();
         for (String key:sectionArraysChannels.keySet()){
            oldsectionArraysChannels.put(key,new ArrayList<>(sectionArraysChannels.get(key)));
         }

         fillPositions(oldPositionToItem);
      }

      /**
       * Negative positions mean the row is absent and are not recorded.
       */
      public final void put(int id, int position, SparseIntArray sparseIntArray) {
         if (position >= 0) {
            sparseIntArray.put(position, id);
         }
      }
   }

   /**
    * Adapter over the row layout from updateRow. View types are 1 for a channel, 2 for a native
    * ad, 3 for the empty or progress row, 4 for the info text, 5 for the check cell and 6 for a
    * meta ad.
    */
   public class ListAdapter extends RecyclerListView.SelectionAdapter {

      public Context context;

      public ListAdapter(Context context) {
         this.context = context;
      }


      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view;

         switch (viewType) {
            case 1:
               view = new CatalogChannelCell(getContext());
               break;
            case 2:
               view=new NativeAddCell(getContext());
               break;
            // The default case covers type 3 and any unlisted type. It is the only case that sets
            // full-height layout params.
            default: {
               EmptyTextProgressView emptyTextProgressView = new EmptyTextProgressView(context);
               emptyTextProgressView.showProgress();
               emptyTextProgressView.setText("No Channels!");
               view = emptyTextProgressView;
               view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
               break;
            }

            case 5:

               view = new TextCheckCell(context);
               break;
            case 6:
               view=new CatalogMetaCell(getContext());
               break;
            case 4:
               view = new TextInfoPrivacyCell(context);
               view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
               break;
         }
         // Type 3 keeps its full-height params, and every other view wraps its content.
         if (viewType != 3) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
         }


         return new RecyclerListView.Holder(view);
      }


      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         switch (holder.getItemViewType()) {
            case 1:


               CatalogChannelCell channelCell = (CatalogChannelCell) holder.itemView;
               ArrayList<TableModels.ChannelModel> channelList = sectionArraysChannels.get(selectedSection);
               if (channelList != null) {
                  // The row index minus chatsStartRow gives the list index, e.g. position 3 with
                  // chatsStartRow 1 reads index 2.
                  TableModels.ChannelModel channelModel = channelList.get(position - chatsStartRow);
                  if (channelModel != null) {
                     channelCell.setChannelModel(channelModel, true);
                  }
               }


               break;
            case 2:
               NativeAddCell nativeAddCell=(NativeAddCell)holder.itemView;
               ArrayList<TableModels.ChannelModel> arrayList=sectionArraysChannels.get(selectedSection);
               TableModels.ChannelModel channelModel;
               if (arrayList!=null){
                  channelModel=arrayList.get(position - chatsStartRow);
                  if (channelModel!=null){
                     Object object=channelModel.nativeAd;
                     // The ad object is matched against each supported ad class in turn. An object
                     // of any other class leaves the cell unbound.
                     if (object!=null){
                        if (object instanceof NativeAd){
                           nativeAddCell.setNativeAd((NativeAd)object);
                        }else if (object instanceof NativeBannerAd){
                           nativeAddCell.setMetaBannerNativeAdd((NativeBannerAd) object);
                        }else if (object instanceof BannerView){
                           nativeAddCell.setUnityBanner((BannerView)object);
                        }

                     }
                  }
               }
               break;
            case 6:
               CatalogMetaCell catalogMetaCell=(CatalogMetaCell)holder.itemView;
               ArrayList<TableModels.ChannelModel> arrayListMM =sectionArraysChannels.get(selectedSection);
               if (arrayListMM!=null){
                  TableModels.ChannelModel channelModelMeta=arrayListMM.get(position-chatsStartRow);
                  if (channelModelMeta!=null&&channelModelMeta.metaNativeAd!=null){
                     catalogMetaCell.setNativeAdd(channelModelMeta.metaNativeAd,true);

                  }
               }
               break;
            case 3:
               EmptyTextProgressView progressCell = (EmptyTextProgressView) holder.itemView;
               Boolean categoryLoading = loadingCategory.get(selectedSection);
               // A spinner shows while the selected category or the channel search is loading.
               // Otherwise the "No Channels!" text is shown.
               if ((categoryLoading != null && categoryLoading ) || isLoading ) {
                  progressCell.showProgress(true);
               } else {

                  progressCell.showTextView();
               }
               break;
            case 5:
               TextCheckCell textCell = (TextCheckCell) holder.itemView;
               break;
            case 4:
               TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
               // The ** pairs are markup that replaceTags processes before the text is set.
               cell.setText(AndroidUtilities.replaceTags("it is not possible to open ** Public Chanel ** more than few times, due to telegram api limitation."));
               break;
         }
      }

      /**
       * The fixed rows are checked first. Within the chat range, an item with nativeAd set is type
       * 2 even if metaNativeAd is also set. Any position not matched falls through to type 3,
       * including emptyRow.
       */
      @Override
      public int getItemViewType(int position) {
         if (position == filterInfoRow) {
            return 4;
         } else if (position == filterRow) {
            return 5;

         } else if (position >= chatsStartRow && position < chatsEndRow) {

            ArrayList<TableModels.ChannelModel> channelList = sectionArraysChannels.get(selectedSection);
            int offset=position-chatsStartRow;
            if(channelList != null && !channelList.isEmpty()&&channelList.size()>offset) {
               TableModels.ChannelModel channelModel = channelList.get(offset);
               if (channelModel != null && channelModel.nativeAd != null) {
                  return 2;
               }else if (channelModel!=null&&channelModel.metaNativeAd!=null){
                  return 6;
               } else if (channelModel != null) {
                  return 1;
               }
            }

         }

         return 3;


      }

      @Override
      public int getItemCount() {
         return rowCount;
      }

      /**
       * The info and empty rows are not clickable. Ad rows are clickable, but the click handler
       * ignores them.
       */
      @Override
      public boolean isEnabled(RecyclerView.ViewHolder holder) {
         return holder.getItemViewType() != 4 && holder.getItemViewType() != 3 ;
      }
   }

}
