/*
 * Static getters and setters over one SharedPreferences file. Each getter reads one key whose name
 * matches the getter and falls back to a fixed default when the key was never written; each setter
 * writes that key with apply. Nothing is cached here. The private get/put and getInt/putInt
 * helpers carry the boolean and int cases, while float and string settings call prefs directly.
 * The groups are only for reading; all keys share one namespace.
 */
package co.melritra.project;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * The add-on's settings, each stored under its own name in the "projectStorage" preferences and read
 * back from there on every call.
 */
public class ProjectStorage {

    /**
     * Public so other code can open the same file; changing it makes every setting read its
     * default, since saved values stay under the old name.
     */
    public static final String PREFS_NAME = "projectStorage";

    /**
     * Looked up on every call instead of kept in a field; Android returns the same
     * SharedPreferences instance for a given name within a process, so all callers share one
     * in-memory copy.
     */
    private static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Unset booleans read as false, so every switch starts off.
     */
    private static boolean get(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a getter
     * called right after sees the new value even before the write ends.
     */
    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The default comes from the caller: 0 for most int settings and 1080 for cameraResolution.
     */
    private static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    /**
     * Reading an int key through getBoolean or getFloat throws ClassCastException, so each key
     * must always be written and read with the same type.
     */
    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    // Chat settings
    public static float stickerSize() { return prefs().getFloat("stickerSize", 14); }
    /**
     * stickerSize is a float with default 14; it and avatarCorners call prefs directly because the
     * helpers handle only booleans and ints.
     */
    public static void setStickerSize(float value) { prefs().edit().putFloat("stickerSize", value).apply(); }
    /**
     * Every boolean setting follows this shape with the key string equal to the getter name, so
     * renaming a key in code loses any value already saved under the old one.
     */
    public static boolean hideTimeOnSticker() { return get("hideTimeOnSticker"); }
    public static void setHideTimeOnSticker(boolean value) { put("hideTimeOnSticker", value); }
    public static boolean unlimitedRecentStickers() { return get("unlimitedRecentStickers"); }
    /**
     * Each setter opens its own Editor and applies a single key, so changing several settings
     * makes several separate writes.
     */
    public static void setUnlimitedRecentStickers(boolean value) { put("unlimitedRecentStickers", value); }
    public static boolean hideCategories() { return get("hideCategories"); }
    public static void setHideCategories(boolean value) { put("hideCategories", value); }
    /**
     * Int settings such as doubleTapAction read 0 until saved, and their setters store any int
     * without a range check, so readers must cope with any value.
     */
    public static int doubleTapAction() { return getInt("doubleTapAction", 0); }
    public static void setDoubleTapAction(int value) { putInt("doubleTapAction", value); }
    public static int doubleTapActionOutOwner() { return getInt("doubleTapActionOutOwner", 0); }
    public static void setDoubleTapActionOutOwner(int value) { putInt("doubleTapActionOutOwner", value); }
    /**
     * The default is a fixed non-empty string, unlike emojiPackSelected, whose default is null.
     */
    public static String doubleTapReaction() { return prefs().getString("doubleTapReaction", "\uD83D\uDC4D"); }
    /**
     * The value is stored as given; putString with null removes the key, so the next read returns
     * the default again.
     */
    public static void setDoubleTapReaction(String value) { prefs().edit().putString("doubleTapReaction", value).apply(); }
    public static int bottomButton() { return getInt("bottomButton", 0); }
    public static void setBottomButton(int value) { putInt("bottomButton", value); }
    public static boolean permissionsShortcut() { return get("permissionsShortcut"); }
    public static void setPermissionsShortcut(boolean value) { put("permissionsShortcut", value); }
    public static boolean administratorsShortcut() { return get("administratorsShortcut"); }
    public static void setAdministratorsShortcut(boolean value) { put("administratorsShortcut", value); }
    public static boolean membersShortcut() { return get("membersShortcut"); }
    public static void setMembersShortcut(boolean value) { put("membersShortcut", value); }
    public static boolean recentActionsShortcut() { return get("recentActionsShortcut"); }
    public static void setRecentActionsShortcut(boolean value) { put("recentActionsShortcut", value); }
    public static boolean disableJumpToNextChannel() { return get("disableJumpToNextChannel"); }
    public static void setDisableJumpToNextChannel(boolean value) { put("disableJumpToNextChannel", value); }
    public static boolean slidingChatTitle() { return get("slidingChatTitle"); }
    public static void setSlidingChatTitle(boolean value) { put("slidingChatTitle", value); }
    public static boolean hideKeyboardOnScroll() { return get("hideKeyboardOnScroll"); }
    public static void setHideKeyboardOnScroll(boolean value) { put("hideKeyboardOnScroll", value); }
    public static boolean addCommaAfterMention() { return get("addCommaAfterMention"); }
    public static void setAddCommaAfterMention(boolean value) { put("addCommaAfterMention", value); }
    public static boolean showCopyPhotoButton() { return get("showCopyPhotoButton"); }
    public static void setShowCopyPhotoButton(boolean value) { put("showCopyPhotoButton", value); }
    public static boolean showClearButton() { return get("showClearButton"); }
    public static void setShowClearButton(boolean value) { put("showClearButton", value); }
    public static boolean showSaveMessageButton() { return get("showSaveMessageButton"); }
    public static void setShowSaveMessageButton(boolean value) { put("showSaveMessageButton", value); }
    public static boolean showReportButton() { return get("showReportButton"); }
    public static void setShowReportButton(boolean value) { put("showReportButton", value); }
    public static boolean showHistoryButton() { return get("showHistoryButton"); }
    public static void setShowHistoryButton(boolean value) { put("showHistoryButton", value); }
    public static boolean showDetailsButton() { return get("showDetailsButton"); }
    public static void setShowDetailsButton(boolean value) { put("showDetailsButton", value); }
    public static boolean fullTime() { return get("fullTime"); }
    public static void setFullTime(boolean value) { put("fullTime", value); }
    public static boolean roundedNumbers() { return get("roundedNumbers"); }
    public static void setRoundedNumbers(boolean value) { put("roundedNumbers", value); }
    public static boolean showPencilIcon() { return get("showPencilIcon"); }
    public static void setShowPencilIcon(boolean value) { put("showPencilIcon", value); }
    public static boolean hideSideShareButton() { return get("hideSideShareButton"); }
    public static void setHideSideShareButton(boolean value) { put("hideSideShareButton", value); }
    public static boolean hidePhotoCounter() { return get("hidePhotoCounter"); }
    public static void setHidePhotoCounter(boolean value) { put("hidePhotoCounter", value); }
    public static boolean hideCameraTile() { return get("hideCameraTile"); }
    public static void setHideCameraTile(boolean value) { put("hideCameraTile", value); }
    public static boolean gifAsVideo() { return get("gifAsVideo"); }
    public static void setGifAsVideo(boolean value) { put("gifAsVideo", value); }
    public static int doubleTapSeekDuration() { return getInt("doubleTapSeekDuration", 0); }
    public static void setDoubleTapSeekDuration(int value) { putInt("doubleTapSeekDuration", value); }
    public static int videoMessagesCamera() { return getInt("videoMessagesCamera", 0); }
    public static void setVideoMessagesCamera(int value) { putInt("videoMessagesCamera", value); }
    public static boolean rememberLastCameraUsed() { return get("rememberLastCameraUsed"); }
    public static void setRememberLastCameraUsed(boolean value) { put("rememberLastCameraUsed", value); }
    /**
     * cameraType, cameraResolution and useCameraXOptimizedMode are independent keys; nothing here
     * keeps their values consistent with one another.
     */
    public static int cameraType() { return getInt("cameraType", 0); }
    public static void setCameraType(int value) { putInt("cameraType", value); }
    public static boolean useCameraXOptimizedMode() { return get("useCameraXOptimizedMode"); }
    public static void setUseCameraXOptimizedMode(boolean value) { put("useCameraXOptimizedMode", value); }
    /**
     * The only int whose default is not 0: an unset resolution reads as 1080.
     */
    public static int cameraResolution() { return getInt("cameraResolution", 1080); }
    public static void setCameraResolution(int value) { putInt("cameraResolution", value); }
    public static boolean staticZoom() { return get("staticZoom"); }
    public static void setStaticZoom(boolean value) { put("staticZoom", value); }
    public static boolean confirmSendStickers() { return get("confirmSendStickers"); }
    public static void setConfirmSendStickers(boolean value) { put("confirmSendStickers", value); }
    public static boolean confirmSendGifs() { return get("confirmSendGifs"); }
    public static void setConfirmSendGifs(boolean value) { put("confirmSendGifs", value); }
    public static boolean confirmSendAudio() { return get("confirmSendAudio"); }
    public static void setConfirmSendAudio(boolean value) { put("confirmSendAudio", value); }
    public static boolean confirmSendVideo() { return get("confirmSendVideo"); }
    public static void setConfirmSendVideo(boolean value) { put("confirmSendVideo", value); }
    public static boolean autoPause() { return get("autoPause"); }
    public static void setAutoPause(boolean value) { put("autoPause", value); }
    public static boolean disablePlayback() { return get("disablePlayback"); }
    public static void setDisablePlayback(boolean value) { put("disablePlayback", value); }
    public static boolean voicesAgc() { return get("voicesAgc"); }
    public static void setVoicesAgc(boolean value) { put("voicesAgc", value); }
    public static boolean turnSoundOnVDKey() { return get("turnSoundOnVDKey"); }
    public static void setTurnSoundOnVDKey(boolean value) { put("turnSoundOnVDKey", value); }
    public static boolean disableProximityEvents() { return get("disableProximityEvents"); }
    public static void setDisableProximityEvents(boolean value) { put("disableProximityEvents", value); }

    // Emoji (CustomEmojiController)
    public static boolean useSystemEmoji() { return get("useSystemEmoji"); }
    /**
     * useSystemEmoji and emojiPackSelected have no setters in this class, so their keys change
     * only through other code writing the same file; emojiPackSelected reads null until then.
     */
    public static String emojiPackSelected() { return prefs().getString("emojiPackSelected", null); }

    // Dialog settings
    public static boolean hideStories() { return get("hideStories"); }
    public static void setHideStories(boolean value) { put("hideStories", value); }
    /**
     * avatarCorners defaults to 28 and, like stickerSize, is a float written with putFloat;
     * storing it with putInt would make this getter throw.
     */
    public static float avatarCorners() { return prefs().getFloat("avatarCorners", 28); }
    public static void setAvatarCorners(float value) { prefs().edit().putFloat("avatarCorners", value).apply(); }
    /**
     * tabIcons and tabStyle are plain ints that default to 0, with no bounds applied here.
     */
    public static int tabIcons() { return getInt("tabIcons", 0); }
    public static void setTabIcons(int value) { putInt("tabIcons", value); }
    public static int tabStyle() { return getInt("tabStyle", 0); }
    public static void setTabStyle(int value) { putInt("tabStyle", value); }
    public static boolean notificationCounter() { return get("notificationCounter"); }
    public static void setNotificationCounter(boolean value) { put("notificationCounter", value); }
    public static boolean hideAllChats() { return get("hideAllChats"); }
    public static void setHideAllChats(boolean value) { put("hideAllChats", value); }
    public static boolean squareFab() { return get("squareFab"); }
    public static void setSquareFab(boolean value) { put("squareFab", value); }

    // Contact change settings
    public static boolean notShowedChangesFirst() { return get("notShowedChangesFirst"); }
    /**
     * Contact change keys share the namespace of the chat and dialog keys, so every key name must
     * stay unique across all groups.
     */
    public static void setNotShowedChangesFirst(boolean value) { put("notShowedChangesFirst", value); }
    public static int defaultShowTypeInContactChange() { return getInt("defaultShowTypeInContactChange", 0); }
    public static void setDefaultShowTypeInContactChange(int value) { putInt("defaultShowTypeInContactChange", value); }
    /**
     * The change-type switches from photoChange to unBlockedChange are separate keys, each false
     * until set, so none is on at first.
     */
    public static boolean photoChange() { return get("photoChange"); }
    public static void setPhotoChange(boolean value) { put("photoChange", value); }
    public static boolean phoneNumberChange() { return get("phoneNumberChange"); }
    public static void setPhoneNumberChange(boolean value) { put("phoneNumberChange", value); }
    public static boolean nameChange() { return get("nameChange"); }
    public static void setNameChange(boolean value) { put("nameChange", value); }
    public static boolean usernameChange() { return get("usernameChange"); }
    public static void setUsernameChange(boolean value) { put("usernameChange", value); }
    public static boolean blockedChange() { return get("blockedChange"); }
    public static void setBlockedChange(boolean value) { put("blockedChange", value); }
    public static boolean unBlockedChange() { return get("unBlockedChange"); }
    public static void setUnBlockedChange(boolean value) { put("unBlockedChange", value); }
    /**
     * Like the other ints, an unset contactTypeInContactChange reads 0, and the setter writes
     * whatever int it gets.
     */
    public static int contactTypeInContactChange() { return getInt("contactTypeInContactChange", 0); }
    public static void setContactTypeInContactChange(int value) { putInt("contactTypeInContactChange", value); }
}
