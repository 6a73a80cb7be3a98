/*
 * Collects static helpers for an ad runtime: parsing server ad JSON into AdInfo, checking that a
 * parsed ad is usable, and sending analytics events and third-party tracking URLs to the event and
 * track managers. Most event senders build a JSONObject, usually with the caller's extras stored
 * as a string under ad_extra_data, and pass it to sendAdEventRaw. That method adds log_extra and
 * ua_policy from the ad and queues an AdEvent. The static pkgInfo field is shared state:
 * saveVersionInfo writes it to temp_pkg_info.json in the template cache directory, and
 * clearPkgCache deletes that file and its resources and then nulls the field. Other helpers cover
 * HTTP cache headers, request queue startup, storage and network checks, video preloading and view
 * visibility.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;

import app.adid.sdk.core.api.gaid.GaidProvider;
import app.ads.sdk.core.ad.AdManager;
import app.ads.sdk.core.ad.DeviceInfo;
import app.ads.sdk.core.ad.SdkGlobal;
import app.ads.sdk.core.ad.dynamic.template.TemplateLoadRunnable;
import app.ads.sdk.core.ad.dynamic.template.TemplateLoader;
import app.ads.sdk.core.ad.dynamic.template.cache.ResourceType;
import app.ads.sdk.core.ad.dynamic.template.cache.TemplateCache;
import app.ads.sdk.core.ad.dynamic.template.cache.TemplateManager;
import app.ads.sdk.core.ad.model.AdInfo;
import app.ads.sdk.core.ad.model.AppInfo;
import app.ads.sdk.core.ad.model.ClickArea;
import app.ads.sdk.core.ad.model.DeepLink;
import app.ads.sdk.core.ad.model.EventParams;
import app.ads.sdk.core.ad.model.ImageInfo;
import app.ads.sdk.core.ad.model.PkgInfo;
import app.ads.sdk.core.ad.model.TemplateEntry;
import app.ads.sdk.core.ad.model.VideoInfo;
import app.ads.sdk.core.ad.video.cache.DownloadTracker;
import app.ads.sdk.core.ad.video.cache.preload.VideoPreloadRequest;
import app.ads.sdk.core.ad.video.cache.preload.VideoPreloadTask;
import app.ads.sdk.core.config.ConfigStore;
import app.ads.sdk.core.event.AdEvent;
import app.ads.sdk.core.media.StorageUtils.StorageHelper;
import app.ads.sdk.core.media.VideoCacheHelper.PreloadPool;
import app.ads.sdk.core.media.VideoCacheHelper.PreloadRequest;
import ad.event.provider.ProviderHelper;
import app.ads.sdk.core.thread.ThreadPool;
import app.ads.sdk.core.utils.DebugLog;
import app.ads.sdk.core.utils.DeviceUtils;
import app.ads.sdk.core.utils.ResourceUtils;
import app.ads.sdk.core.utils.ScreenInfo;
import app.ads.sdk.core.utils.UrlUtils;
import app.ads.sdk.http.client.HttpRequest;
import app.ads.sdk.net.Global;
import app.ads.sdk.net.api.RequestConfig;
import app.ads.sdk.net.api.cache.CacheEntry;
import app.ads.sdk.net.core.BasicNetwork;
import app.ads.sdk.net.core.CacheDispatcher;
import app.ads.sdk.net.core.DefaultRequestConfig;
import app.ads.sdk.net.core.DiskCache;
import app.ads.sdk.net.core.Logger2;
import app.ads.sdk.net.core.NetResponse;
import app.ads.sdk.net.core.NetworkDispatcher;
import app.ads.sdk.net.core.RequestQueue;
import app.ads.sdk.net.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告工具类，提供广告相关的各种辅助方法
 */
public final class AdHelper {

    /** 返回解码后的字符串（去掉前两个字符） */
    public static String decodeBase64Value() {
        // Decodes a fixed Base64 constant with the platform decoder and builds a String from the
        // raw bytes using the default charset.
        byte[] data = android.util.Base64.decode("YXFiMDQ1OGMyYjI2Mjk0OWI4", android.util.Base64.DEFAULT);
        // Only the decoded text from the third character onward is returned.
        return new String(data).substring(2);
    }

    /** 多进程支持标志 */
    // 是否已经检查过多进程支持
    public static boolean multiProcessChecked = false;
    
    // 是否支持多进程
    public static boolean multiProcessEnabled = false;
    
    // 应用程序上下文
    public static Context appContext;

    /** Pkg information. */
    public static PkgInfo pkgInfo;

    // Returns the URL for this request, complete with query params.
    public static String getRequestUrl(HttpRequest request) {
        String url = request.getUrl();
        String queryString = request.getQuery();
        if (queryString != null) {
            url +=  "?" + queryString;
        }
        return url;
    }

    /**
     * Sends an event with no caller extras: the payload holds only log_extra and ua_policy from
     * the ad, the same fields sendAdEventRaw adds. adInfo must be non-null because its fields are
     * read directly with no guard.
     */
    public static void sendAdEvent(Context context, AdInfo adInfo, String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            // putOpt skips a null value instead of storing JSON null, so the log_extra key is
            // simply absent when the ad had no ext string.
            jSONObject.putOpt("log_extra", adInfo.logExtra);
            jSONObject.putOpt("ua_policy", Integer.valueOf(adInfo.uaPolicy));
        } catch (JSONException unused) {
        }
        // str becomes the event tag and str2 the label, matching the tag/label order of the other
        // senders. The event manager owns queuing and upload.
        AdEvent adEvent = AdEvent.create(context, str, str2, adInfo.adId, jSONObject);
        AdManager.getEventManager().add(adEvent);
        if (DebugLog.enabled) {
            DebugLog.info("AdEvent", "tag: " + str + "label: " + str2 + " " + adInfo.adId);
        }
    }

    /**
     * Returns the shared pkgInfo while holding the AdHelper class monitor. Because the method is
     * static synchronized it already holds that monitor, so the inner block re-enters it.
     */
    public static synchronized PkgInfo getPkgInfo() {
        PkgInfo pkgInfo2;
        synchronized (AdHelper.class) {
            pkgInfo2 = pkgInfo;
        }
        return pkgInfo2;
    }

    /**
     * Looks up the cached template by the ad's template id. It returns null for a null ad or for
     * an ad parsed without tpl_info; otherwise it returns whatever TemplateManager holds for that
     * id, which may also be null.
     */
    public static TemplateEntry getTemplateEntry(AdInfo adInfo) {
        if (adInfo == null || adInfo.templateInfo == null) {
            return null;
        }
        return TemplateManager.getInstance().getTemplate(adInfo.templateInfo.id);
    }

    /**
     * Clears the package record first: clearPkgCache deletes temp_pkg_info.json and each resource
     * file and nulls pkgInfo. Only after that is the cache tree removed. Any failure is swallowed.
     */
    public static void clearTemplateCache() {
        try {
            clearPkgCache();
            File file = TemplateCache.getCacheDir();
            if (file != null && file.exists()) {
                // When the cache directory has a parent, the parent is deleted, so sibling content
                // under it goes too. The cache directory alone is deleted only when it has no
                // parent.
                if (file.getParentFile() != null) {
                    ProviderHelper.deleteRecursively(file.getParentFile());
                } else {
                    ProviderHelper.deleteRecursively(file);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Copies every map entry into a JSON object and stores that object's string form under
     * ad_extra_data, e.g. {"k":1} becomes {"ad_extra_data":"{\"k\":1}"}. A null map throws inside
     * the try. The error is caught and logged, and the event is still sent with no ad_extra_data.
     */
    public static void sendAdEventWithExtra(Context context, AdInfo adInfo, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // JSONObject.put throws JSONException for NaN or infinite numbers. Such an entry
                // stops the loop, and ad_extra_data is never written.
                jSONObject.put(entry.getKey(), entry.getValue());
            }
            jSONObject2.put("ad_extra_data", jSONObject.toString());
        } catch (Throwable th) {
            DebugLog.error(th.toString());
        }
        sendAdEventRaw(context, adInfo, str, str2, jSONObject2);
    }

    /**
     * Passes the caller's object straight through, so sendAdEventRaw writes log_extra and
     * ua_policy into the same instance the caller still holds. A null argument is replaced by a
     * fresh empty object.
     */
    public static void sendAdEventWithJson(Context context, AdInfo adInfo, String event, String label, JSONObject jsonData) {
        if (jsonData == null) {
            jsonData = new JSONObject();
        }
        sendAdEventRaw(context, adInfo, event, label, jsonData);
    }

    /**
     * Reads the flag from the sp_multi_info store on the first call and keeps it in the two static
     * fields. Later calls return the kept value, so a later change to the stored value is not seen
     * in this process.
     */
    public static boolean isMultiProcessSupported() {
        if (!multiProcessChecked) {
            multiProcessEnabled = ProviderHelper.getBoolean("sp_multi_info", "is_support_multi_process", false);
            multiProcessChecked = true;
        }
        return multiProcessEnabled;
    }

    /**
     * Matches exactly and case-sensitively against the methods that carry a request body.
     * Lower-case "post" returns false, and a null method throws NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals(
                "PROPPATCH") || method.equals("REPORT");
    }

    /**
     * Returns true when version is newer than the recorded package version. It also returns true
     * when no package or package version is recorded, so any offered version is accepted. An empty
     * candidate returns false, and any exception also ends in false.
     */
    public static boolean isNewerVersion(String version) {
        try {
            PkgInfo currentPkg = getPkgInfo();
            if (currentPkg == null || TextUtils.isEmpty(currentPkg.version)) {
                return true;
            }

            if (TextUtils.isEmpty(version)) {
                return false;
            }

            String currentVersion = currentPkg.version;
            // The escaped regex splits on a literal dot, e.g. "1.10.2" gives ["1", "10", "2"].
            String[] av1 = version.split("\\.");
            String[] av2 = currentVersion.split("\\.");
            int count = Math.min(av1.length, av2.length);

            for (int i = 0; i < count; i++) {
                // Segments are compared as text, but a longer segment wins first. This orders
                // plain decimal segments numerically without parsing: "10" beats "9" on length,
                // and "12" against "19" is decided by compareTo.
                int diff = av1[i].length() - av2[i].length();
                if (diff != 0) {
                    return diff > 0;
                } else {
                    diff = av1[i].compareTo(av2[i]);
                    if (diff > 0) {
                        return true;
                    } else if (diff < 0) {
                        return false;
                    } else if (i == count - 1) {
                        return av1.length > av2.length;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Builds a FilterWord tree from id, name, is_selected and nested options, recursing into each
     * option. A child that parses to null or reports isValid() false is dropped. An exception
     * while building this node returns null for the whole node.
     */
    public static FilterWord parseFilterWord(JSONObject filterwordObject) {
        if (filterwordObject == null) {
            return null;
        }
        try {
            FilterWord filterWord = new FilterWord();
            filterWord.setId(filterwordObject.optString("id"));
            filterWord.setName(filterwordObject.optString("name"));
            filterWord.setIsSelected(filterwordObject.optBoolean("is_selected"));
            JSONArray options = filterwordObject.optJSONArray("options");
            if (options != null && options.length() > 0) {
                for (int i = 0; i < options.length(); i++) {
                    // optJSONObject returns null for an element that is not an object. The
                    // recursive call then returns null, and the check below skips it.
                    FilterWord option = parseFilterWord(options.optJSONObject(i));
                    if (option != null && option.isValid()) {
                        filterWord.addOption(option);
                    }
                }
            }
            return filterWord;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Runs its checks in order and stops at the first failure: ad id length, deep link
     * completeness, the target required by the interaction type, then the creative required by the
     * image mode. adInfo itself must be non-null.
     */
    public static boolean isAdValid(AdInfo adInfo) {
        // An ad id needs at least two characters, so "7" is rejected.
        if (TextUtils.isEmpty(adInfo.adId) || adInfo.adId.length() <= 1) {
            return false;
        }

        boolean dpLinkValid = true;
        if (adInfo.deepLink != null) {
            boolean linkValid = false;
            // A present deep link needs both URLs non-empty and a fallbackType of 1 or 2. For
            // example, a deep_link object with fallback_type 0 makes the whole ad invalid, while
            // an ad with no deep_link object passes this step.
            boolean isDpLink = !TextUtils.isEmpty(adInfo.deepLink.deeplinkUrl) && !TextUtils.isEmpty(adInfo.deepLink.fallbackUrl);
            if (adInfo.deepLink.fallbackType == 1 || adInfo.deepLink.fallbackType == 2) {
                linkValid = true;
            }
            dpLinkValid = isDpLink && linkValid;
        }

        if (!dpLinkValid) {
            return false;
        }

        boolean valid = true;
        // Interaction types 2 and 3 need a target URL, type 5 needs a phone number, and type 4
        // needs an app object with a download URL. Any other type passes this step.
        switch (adInfo.interactionType) {
            case 2:
            case 3:
                valid = !TextUtils.isEmpty(adInfo.targetUrl);
                break;
            case 5:
                valid = !TextUtils.isEmpty(adInfo.phoneNum);
                break;
            case 4:
                valid = adInfo.appInfo != null && !TextUtils.isEmpty(adInfo.appInfo.downloadUrl);
                break;
        }

        if (!valid) {
            return false;
        }

        // Image modes 2, 3, 4 and 16 need a non-empty image list in which every entry has a URL.
        // Modes 5 and 15 need both a video URL and a cover URL. All other modes add no
        // requirement.
        switch (adInfo.imageMode) {
            case 2:
            case 3:
            case 4:
            case 16:
                // 每张图片都必须有地址
                boolean flag = false;
                // flag starts false, so a missing or empty image list fails. It becomes true only
                // for a non-empty list and drops back to false at the first null entry or entry
                // without a URL.
                if (adInfo.imageList != null && adInfo.imageList.size() > 0) {
                    flag = true;
                    for (ImageInfo imageInfo : adInfo.imageList) {
                        if (imageInfo == null || TextUtils.isEmpty(imageInfo.url)) {
                            flag = false;
                            break;
                        }
                    }
                }
                valid = flag;
                break;
            case 5:
            case 15:
                valid = adInfo.videoInfo != null && !TextUtils.isEmpty(adInfo.videoInfo.videoUrl) && !TextUtils.isEmpty(adInfo.videoInfo.coverUrl);
                break;
            default:
                break;
        }

        if (!valid) {
            return false;
        }
        return true;
    }

    /**
     * Wraps the map the same way as sendAdEventWithExtra. A null map is caught by the Throwable
     * handler, and the event is still sent without ad_extra_data.
     */
    public static void sendAdEventWithMap(Context context, AdInfo adInfo, String event, String label, Map<String, Object> extraMap) {
        JSONObject extraData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                extraData.put(entry.getKey(), entry.getValue());
            }
            data.put("ad_extra_data", extraData.toString());
        } catch (Throwable throwable) {
            DebugLog.error(throwable.toString());
        }
        sendAdEventRaw(context, adInfo, event, label, data);
    }

    /**
     * Common sink for most senders here. A null adInfo drops the event without notice. Otherwise
     * log_extra and ua_policy are written into jsonData, replacing any same-named keys the caller
     * set, and an AdEvent keyed by the ad id is queued. jsonData must be non-null.
     */
    public static void sendAdEventRaw(Context context, AdInfo adInfo, String event, String label, JSONObject jsonData) {
        if (adInfo == null) {
            return;
        }
        try {
            jsonData.putOpt("log_extra", adInfo.logExtra);
            jsonData.putOpt("ua_policy", Integer.valueOf(adInfo.uaPolicy));
        } catch (JSONException ignore) {
        }

        AdEvent adEvent = AdEvent.create(context, event, label, adInfo.adId, jsonData);
        AdManager.getEventManager().add(adEvent);

        if (DebugLog.enabled) {
            DebugLog.info("AdEvent", "tag: " + event + "label: " + label + " " + adInfo.adId);
        }
    }

    /**
     * Returns true for mounted or read-only mounted external storage. The reflective per-volume
     * scan in the catch block runs only when getExternalStorageState throws. Any other returned
     * state goes straight to false.
     */
    public static boolean isStorageMounted() {
        try {
            String storageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                return true;
            }
            if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
                return true;
            }
        } catch (Exception ignore) {
            // 获取存储状态失败时，通过存储卷逐个检查
            if (StorageHelper.instance == null) {
                // Creates the shared StorageHelper lazily under its class lock, checking again
                // inside the lock so that callers racing here create it only once between them.
                synchronized (StorageHelper.class) {
                    if (StorageHelper.instance == null) {
                        StorageHelper.instance = new StorageHelper();
                    }
                }
            }
            final StorageHelper storageHelper = StorageHelper.instance;
            // If any reflective handle on the helper is missing, the scan cannot run, so the
            // method reports storage as not mounted.
            if (storageHelper.storageManager == null || storageHelper.getVolumeListMethod == null
                    || storageHelper.getVolumeStateMethod == null) {
                return false;
            }

            try {
                Object[] volumes = (Object[]) storageHelper.getVolumeListMethod.invoke(storageHelper.storageManager);
                if (volumes == null || volumes.length == 0) {
                    return false;
                }
                // The method handles are looked up once on the first volume's class and reused for
                // every volume in the array.
                Method getPathMethod = volumes[0].getClass().getMethod("getPath");
                Method isEmulatedMethod = volumes[0].getClass().getMethod("isEmulated");
                if (getPathMethod == null || isEmulatedMethod == null) {
                    return false;
                }
                for (Object obj : volumes) {
                    // Only emulated volumes are considered. The first one whose state equals
                    // "mounted" makes the result true.
                    if (((Boolean) isEmulatedMethod.invoke(obj)).booleanValue()) {
                        String str = (String) getPathMethod.invoke(obj);
                        if (storageHelper.getVolumeStateMethod.invoke(storageHelper.storageManager, str).equals("mounted")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e2) {
                // A reflection failure is printed and falls through to the final false.
                e2.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Accepts every body-carrying method from hasRequestBody plus OPTIONS, DELETE, PROPFIND, MKCOL
     * and LOCK. Names outside both lists, such as GET or HEAD, return false.
     */
    public static boolean isKnownHttpMethod(String method) {
        return hasRequestBody(method) || method.equals("OPTIONS") || method.equals("DELETE") || method.equals(
                "PROPFIND") || method.equals("MKCOL") || method.equals("LOCK");
    }

    /**
     * save pkg_info to file
     */
    public static void saveVersionInfo() {
        // Reads the shared field once, so the whole save uses a single PkgInfo even if another
        // thread replaces or clears pkgInfo meanwhile.
        PkgInfo pkg = pkgInfo;
        if (pkg == null) {
            DebugLog.debug("Version", "version save error1");
            return;
        }

        String json = null;
        try {
            // Only a package whose isValid() returns true is serialized. An invalid package leaves
            // json null, and the save stops with the error2 log.
            if (pkg.isValid()) {
                JSONObject root = new JSONObject();
                root.putOpt("name", pkg.name);
                root.putOpt("version", pkg.version);
                root.putOpt("main", pkg.main);

                JSONArray resArray = new JSONArray();
                if (pkg.getResources() != null) {
                    // Each resource keeps its url, md5 and level. clearPkgCache later turns the
                    // same url into a file name to delete.
                    for (PkgInfo.Resource res : pkg.getResources()) {
                        JSONObject resObject = new JSONObject();
                        resObject.putOpt("url", res.url);
                        resObject.putOpt("md5", res.md5);
                        resObject.putOpt("level", res.level);
                        resArray.put(resObject);
                    }
                }
                root.putOpt("resources", resArray);
                json = root.toString();
            }
        } catch (Throwable ignore) {
        }

        if (TextUtils.isEmpty(json)) {
            DebugLog.debug("Version", "version save error2");
            return;
        }

        // Writes to temp_pkg_info.json.tmp and then renames it onto the real name, so a failure
        // while writing the bytes leaves the previous file in place. A .tmp file left over from an
        // earlier attempt is removed first.
        File file = TemplateCache.getCacheDir();
        File fileUri = new File(file, "temp_pkg_info.json");
        File tmpFile = new File(fileUri + ".tmp");
        if (tmpFile.exists()) {
            tmpFile.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tmpFile);
            fos.write(json.getBytes("utf-8"));
            // The existing target is deleted first so that renameTo can move the temp file onto
            // that name.
            if (fileUri.exists()) {
                fileUri.delete();
            }
            tmpFile.renameTo(fileUri);
        } catch (Throwable e) {
            DebugLog.warn("Version", "version save error3", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Does nothing when no package is recorded. Otherwise it deletes the version file and each
     * resource file named by UrlUtils.toFileName(url) in the template cache directory, ignoring
     * failures per file. Finally it nulls pkgInfo, after which isNewerVersion returns true for any
     * non-empty version.
     */
    public static void clearPkgCache() {
        PkgInfo pkg = getPkgInfo();
        if (pkg == null) {
            return;
        }

        File file = TemplateCache.getCacheDir();
        try {
            File versionFile = new File(file, "temp_pkg_info.json");
            versionFile.delete();
        } catch (Throwable ignore) {
        }

        if (pkg.getResources() != null) {
            for (PkgInfo.Resource res : pkg.getResources()) {
                try {
                    String filename = UrlUtils.toFileName(res.url);
                    File resFile = new File(file, filename);
                    resFile.delete();
                } catch (Throwable ignore) {
                }
            }
        }

        AdHelper.pkgInfo = null;
    }

    /**
     * 广告事件发送入口，有扩展参数。
     */
    public static void sendAdEventExtra(Context context, AdInfo ad, String tag, String label, Map<String, Object> ext) {
        // Builds ad_extra_data from ext and treats a null ext as an empty object. The payload then
        // still carries ad_extra_data with the string "{}" rather than leaving the key out.
        JSONObject data = new JSONObject();
        JSONObject extData = new JSONObject();
        try {
            if (ext != null) {
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    extData.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("ad_extra_data", extData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventRaw(context, ad, tag, label, data);
    }

    /**
     * 判断sd卡是否准备好
     *
     * @return 如果sd卡已经装载, 返回true, 否则返回false
     */
    public static boolean isExternalStorageReady() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * 构造template_diff表的建表语句
     */
    public static String buildTemplateDiffTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("template_diff");
        sb.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("rit").append(" TEXT ,")
                .append("id").append(" TEXT UNIQUE,")
                .append("md5").append(" TEXT ,")
                .append("url").append(" TEXT , ")
                .append("data").append(" TEXT , ")
                .append("version").append(" TEXT")
                .append(")");
        return sb.toString();
    }

    /**
     * 广告事件发送入口，有扩展参数。
     */
    public static void sendAdEventWithExtraMap(Context context, AdInfo ad, String tag, String label, Map<String, Object> ext) {
        // Uses the same null-tolerant wrapping as sendAdEventExtra: a null map still produces
        // ad_extra_data "{}". A JSONException is printed, and the event is sent anyway.
        JSONObject data = new JSONObject();
        JSONObject extData = new JSONObject();
        try {
            if (ext != null) {
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    extData.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("ad_extra_data", extData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventRaw(context, ad, tag, label, data);
    }

    /**
     * Throws NullPointerException if TemplateCache.getInstance() returns null. Otherwise it
     * returns the shared package record exactly as getPkgInfo does.
     */
    public static PkgInfo getPkgInfoChecked() {
        TemplateCache templateCache = TemplateCache.getInstance();
        Objects.requireNonNull(templateCache);
        return getPkgInfo();
    }

    /**
     * 广告事件发送入口，有扩展参数，带try catch防止异常。
     */
    public static void sendAdEventSafe(Context context, AdInfo ad, String tag, String label, Map<String, Object> ext) {
        // Catches any Exception, not only JSONException, so a bad entry never stops the send.
        // Entries copied before the failure are lost, because ad_extra_data is written only after
        // the loop finishes.
        JSONObject data = new JSONObject();
        try {
            JSONObject extData = new JSONObject();

            if (ext != null) {
                for (Map.Entry<String, Object> entry : ext.entrySet()) {
                    extData.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("ad_extra_data", extData.toString());
        } catch (Exception e) {
        }
        sendAdEventRaw(context, ad, tag, label, data);
    }

    /**
     * 检查权限，检查出错时按系统版本返回默认结果
     */
    public static int checkPermissionState(Context context, String permission) {
        // Returns the PackageManager grant constant for this process's pid and uid. A null
        // permission throws IllegalArgumentException before the system is asked.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        try {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If the check itself throws, the result depends on API level: denied from Android 6.0
        // (API 23) upward, where permissions are granted at runtime, and granted below it, where
        // they are granted at install.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 发送广告事件并附加额外数据
     */
    public static void sendAdEventWithExtraData(Context context, AdInfo adInfo, String tag, String key, Map<String, Object> extraData) {
        // Wraps the map the same null-tolerant way as sendAdEventExtra, so the event carries
        // ad_extra_data even when extraData is null. sendPreloadFail sends its events through this
        // method.
        JSONObject adEventData = new JSONObject();
        try {
            JSONObject jsonExtraData = new JSONObject();
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    jsonExtraData.put(entry.getKey(), entry.getValue());
                }
            }
            adEventData.put("ad_extra_data", jsonExtraData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventRaw(context, adInfo, tag, key, adEventData);
    }

    /**
     * Parses an HTTP date string into milliseconds since the unix epoch; returns 0 if it can't be parsed.
     */
    public static long parseHttpDate(String dateStr) {
        // Parses the RFC 1123 form used by the Date, Expires and Last-Modified headers, e.g. "Sun,
        // 06 Nov 1994 08:49:37 GMT" gives 784111777000.
        try {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps English day and month names whatever the device language.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (Throwable e) {
            Logger2.error(e, "Unable to parse dateStr: %s, falling back to 0", dateStr);
        }
        // A null string or any parse failure gives 0, which buildCacheEntry treats as an unknown
        // date.
        return 0;
    }

    /**
     * 模板缓存是否可用
     */
    public static boolean isTemplateCacheEnabled() {
        // Reads the enabled flag of the TemplateCache singleton.
        return TemplateCache.getInstance().enabled;
    }

    /**
     * 创建请求队列
     */
    public static RequestQueue createRequestQueue(Context context, RequestConfig requestConfig) {
        // 如果没有提供配置，使用默认配置
        RequestConfig config = requestConfig;
        if (config == null) {
            config = new DefaultRequestConfig();
        }
        
        // 创建基本网络请求处理器
        BasicNetwork basicNetwork = new BasicNetwork(config);
        
        // 创建缓存目录
        File cacheDir = new File(Global.getCacheDir(context), "reqQueue");
        
        // 创建请求队列
        RequestQueue requestQueue = new RequestQueue(new DiskCache(cacheDir), basicNetwork);
        
        // 启动请求队列
        CacheDispatcher cacheDispatcher = requestQueue.cacheDispatcher;
        // Any dispatchers already present on the new queue are told to quit and are interrupted
        // before fresh ones start. This way no earlier thread keeps taking from the same queues.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }

        for (NetworkDispatcher networkDispatcher : requestQueue.networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }

        // The cache dispatcher reads cacheQueue and forwards entries to networkQueue. It shares
        // the cache and the delivery with the network dispatchers created below.
        CacheDispatcher cacheDispatcher2 = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue, requestQueue.cache, requestQueue.delivery);
        requestQueue.cacheDispatcher = cacheDispatcher2;
        cacheDispatcher2.start();

        // One network dispatcher is created per slot, so the array length set by RequestQueue
        // decides the thread count. Every thread is started here, so the queue is already running
        // when it is returned.
        for (int i2 = 0; i2 < requestQueue.networkDispatchers.length; i2++) {
            NetworkDispatcher networkDispatcher2 = new NetworkDispatcher(requestQueue.networkQueue, requestQueue.network, requestQueue.cache, requestQueue.delivery);
            requestQueue.networkDispatchers[i2] = networkDispatcher2;
            networkDispatcher2.start();
        }
        
        return requestQueue;
    }

    /**
     * Extracts a {@link CacheEntry} from a {@link NetResponse}.
     *
     * @param response The network response to parse headers from
     * @return a cache entry for the given response, or null if the response is not cacheable.
     */
    public static CacheEntry buildCacheEntry(NetResponse response) {
        // Turns response headers into cache timing. softTtl is when the entry should be
        // revalidated and ttl is when it must be fetched again. Both are absolute times in
        // milliseconds on the local clock.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);

            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // no-cache or no-store returns null, so the response is not cached at all.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // "max-age=600" gives maxAge 600 seconds. An unparseable value leaves 0,
                        // which makes the entry stale immediately.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignore) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // substring(23) skips the literal "stale-while-revalidate=" prefix, which
                        // is 23 characters long. Just above, substring(8) likewise skips
                        // "max-age=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception ignore) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Either revalidate directive removes the stale window, so ttl equals softTtl.
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        long lastModified = 0;
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes priority over Expires. Example: max-age=60 and
        // stale-while-revalidate=30 at now=1,000,000 give softTtl 1,060,000 and ttl 1,090,000.
        // With must-revalidate, both are 1,060,000.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        // An entry is returned even when both TTLs stay 0. Callers then see the response as
        // already expired rather than as uncacheable.
        CacheEntry entry = new CacheEntry();
        entry.data = response.data;
        entry.statusCode = response.statusCode;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

    /**
     * 解析广告模型
     * @param jsonObject 广告JSON对象
     * @param adSlot JSON中没有adslot时使用的广告位
     * @return 解析后的广告信息对象
     */
    public static AdInfo parseAdModel(JSONObject jsonObject, AdSlot adSlot) {
        // Maps server ad JSON into AdInfo field by field with opt getters. Missing keys become 0,
        // false, an empty string or the listed defaults instead of throwing. Only a null object
        // returns null.
        if (jsonObject == null) {
            return null;
        }
        AdInfo adInfo = new AdInfo();
        adInfo.interactionType = jsonObject.optInt("interaction_type");
        adInfo.targetUrl = jsonObject.optString("target_url");
        adInfo.adId = jsonObject.optString("ad_id");
        adInfo.source = jsonObject.optString("source");
        adInfo.dislikeControl = jsonObject.optInt("dislike_control", 0);
        adInfo.playBarShowTime = jsonObject.optInt("play_bar_show_time", -200);
        adInfo.isPlayable = jsonObject.optBoolean("is_playable");
        adInfo.playableType = jsonObject.optInt("playable_type", 0);
        adInfo.playableStyle = jsonObject.optString("playable_style");
        JSONObject iconObject = jsonObject.optJSONObject("icon");
        adInfo.screenshot = jsonObject.optBoolean("screenshot", false);
        adInfo.playBarStyle = jsonObject.optInt("play_bar_style", 0);
        adInfo.marketUrl = jsonObject.optString("market_url", "");
        adInfo.videoAdaptation = jsonObject.optInt("video_adaptation", 0);
        adInfo.feedVideoOpenType = jsonObject.optInt("feed_video_opentype", 0);
        adInfo.sessionParams = jsonObject.optJSONObject("session_params");
        adInfo.auctionPrice = jsonObject.optString("auction_price", "");
        if (iconObject != null) {
            ImageInfo icon = new ImageInfo();
            icon.url = iconObject.optString("url");
            icon.height = iconObject.optInt("height");
            icon.width = iconObject.optInt("width");
            adInfo.icon = icon;
        }
        JSONObject coverObject = jsonObject.optJSONObject("cover_image");
        if (coverObject != null) {
            ImageInfo cover = new ImageInfo();
            cover.url = coverObject.optString("url");
            cover.height = coverObject.optInt("height");
            cover.width = coverObject.optInt("width");
            adInfo.coverImage = cover;
        }
        JSONArray imageArray = jsonObject.optJSONArray("image");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                ImageInfo image = new ImageInfo();
                JSONObject imageObject = imageArray.optJSONObject(i);
                image.url = imageObject.optString("url");
                image.height = imageObject.optInt("height");
                image.width = imageObject.optInt("width");
                adInfo.imageList.add(image);
            }
        }
        JSONArray showUrlArray = jsonObject.optJSONArray("show_url");
        if (showUrlArray != null) {
            for (int i = 0; i < showUrlArray.length(); i++) {
                // URLs are added in server order without filtering. optString turns a non-string
                // element into text, which is still added. The same holds for click_url and
                // play_start.
                adInfo.showUrls.add(showUrlArray.optString(i));
            }
        }
        JSONArray clickUrlArray = jsonObject.optJSONArray("click_url");
        if (clickUrlArray != null) {
            for (int i = 0; i < clickUrlArray.length(); i++) {
                adInfo.clickUrls.add(clickUrlArray.optString(i));
            }
        }
        JSONArray playStartArray = jsonObject.optJSONArray("play_start");
        if (playStartArray != null) {
            for (int i = 0; i < playStartArray.length(); i++) {
                adInfo.playStartUrls.add(playStartArray.optString(i));
            }
        }
        JSONObject clickAreaObject = jsonObject.optJSONObject("click_area");
        if (clickAreaObject != null) {
            ClickArea clickArea = new ClickArea();
            // Each click-area flag defaults to true, so an object that omits a key keeps that area
            // clickable. With no click_area object at all, clickArea is left unset.
            clickArea.clickUpperContentArea = clickAreaObject.optBoolean("click_upper_content_area", true);
            clickArea.clickUpperNonContentArea = clickAreaObject.optBoolean("click_upper_non_content_area", true);
            clickArea.clickLowerContentArea = clickAreaObject.optBoolean("click_lower_content_area", true);
            clickArea.clickLowerNonContentArea = clickAreaObject.optBoolean("click_lower_non_content_area", true);
            clickArea.clickButtonArea = clickAreaObject.optBoolean("click_button_area", true);
            clickArea.clickVideoArea = clickAreaObject.optBoolean("click_video_area", true);
            adInfo.clickArea = clickArea;
        }
        JSONObject adSlotObject = jsonObject.optJSONObject("adslot");
        // An embedded adslot object is rebuilt into an AdSlot from its m-prefixed fields, with
        // defaults such as 6 ads and orientation 2 filling the gaps. The caller's adSlot is used
        // only when the JSON has no adslot object.
        if (adSlotObject != null) {
            String codeId = adSlotObject.optString("mCodeId", "");
            int imgAcceptedWidth = adSlotObject.optInt("mImgAcceptedWidth", 0);
            int imgAcceptedHeight = adSlotObject.optInt("mImgAcceptedHeight", 0);
            float expressViewAcceptedWidth = (float) adSlotObject.optDouble("mExpressViewAcceptedWidth", 0.0);
            float expressViewAcceptedHeight = (float) adSlotObject.optDouble("mExpressViewAcceptedHeight", 0.0);
            int adCount = adSlotObject.optInt("mAdCount", 6);
            boolean supportDeepLink = adSlotObject.optBoolean("mSupportDeepLink", true);
            String rewardName = adSlotObject.optString("mRewardName", "");
            int rewardAmount = adSlotObject.optInt("mRewardAmount", 0);
            String mediaExtra = adSlotObject.optString("mMediaExtra", "");
            String userId = adSlotObject.optString("mUserID", "");
            int orientation = adSlotObject.optInt("mOrientation", 2);
            int nativeAdType = adSlotObject.optInt("mNativeAdType", 0);
            boolean isAutoPlay = adSlotObject.optBoolean("mIsAutoPlay", false);
            boolean isExpressAd = adSlotObject.optBoolean("mIsExpressAd", false);
            String bidAdm = adSlotObject.optString("mBidAdm", "");
            adInfo.adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(imgAcceptedWidth, imgAcceptedHeight)
                    .setExpressViewAcceptedSize(expressViewAcceptedWidth, expressViewAcceptedHeight).setAdCount(adCount)
                    .setSupportDeepLink(supportDeepLink).setRewardName(rewardName).setRewardAmount(rewardAmount)
                    .setMediaExtra(mediaExtra).setUserID(userId).setOrientation(orientation)
                    .setNativeAdType(nativeAdType).setIsAutoPlay(isAutoPlay).isExpressAd(isExpressAd).withBid(bidAdm).build();
        } else {
            adInfo.adSlot = adSlot;
        }
        adInfo.interceptFlag = jsonObject.optInt("intercept_flag", 0);
        adInfo.phoneNum = jsonObject.optString("phone_num");
        adInfo.title = jsonObject.optString("title");
        adInfo.description = jsonObject.optString("description");
        adInfo.buttonText = jsonObject.optString("button_text");
        adInfo.adLogo = jsonObject.optInt("ad_logo", 1);
        // The ext string becomes logExtra. The event senders add it as log_extra, and DeviceUtils
        // derives the rit and the show timestamp from it.
        adInfo.logExtra = jsonObject.optString("ext");
        adInfo.imageMode = jsonObject.optInt("image_mode");
        JSONObject appObject = jsonObject.optJSONObject("app");
        JSONObject deepLinkObject = jsonObject.optJSONObject("deep_link");
        AppInfo appInfo;
        if (appObject == null) {
            appInfo = null;
        } else {
            appInfo = new AppInfo();
            appInfo.appName = appObject.optString("app_name");
            appInfo.packageName = appObject.optString("package_name");
            appInfo.downloadUrl = appObject.optString("download_url");
            // A missing score or comment_num falls back to 4 or 6870, not 0.
            appInfo.score = appObject.optInt("score", 4);
            appInfo.commentNum = appObject.optInt("comment_num", 6870);
            appInfo.appSize = appObject.optInt("app_size", 0);
        }
        adInfo.appInfo = appInfo;
        DeepLink deepLink;
        if (deepLinkObject == null) {
            deepLink = null;
        } else {
            // Deep-link fields are copied without checks here. isAdValid is where an empty URL or
            // an unsupported fallbackType rejects the ad.
            deepLink = new DeepLink();
            deepLink.deeplinkUrl = deepLinkObject.optString("deeplink_url");
            deepLink.fallbackUrl = deepLinkObject.optString("fallback_url");
            deepLink.fallbackType = deepLinkObject.optInt("fallback_type");
        }
        adInfo.deepLink = deepLink;
        JSONArray filterWordArray = jsonObject.optJSONArray("filter_words");
        if (filterWordArray != null) {
            for (int i = 0; i < filterWordArray.length(); i++) {
                // Filter words go through the same recursive parser and validity check used for
                // their nested options.
                FilterWord word = parseFilterWord(filterWordArray.optJSONObject(i));
                if (word != null && word.isValid()) {
                    adInfo.filterWords.add(word);
                }
            }
        }
        adInfo.countDown = jsonObject.optInt("count_down");
        adInfo.expirationTime = jsonObject.optLong("expiration_time");
        JSONObject videoObject = jsonObject.optJSONObject("video");
        if (videoObject != null) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.coverHeight = videoObject.optInt("cover_height");
            videoInfo.coverWidth = videoObject.optInt("cover_width");
            videoInfo.resolution = videoObject.optString("resolution");
            videoInfo.size = videoObject.optLong("size");
            videoInfo.videoDuration = videoObject.optDouble("video_duration");
            videoInfo.coverUrl = videoObject.optString("cover_url");
            videoInfo.videoUrl = videoObject.optString("video_url");
            videoInfo.endcard = videoObject.optString("endcard");
            videoInfo.playableDownloadUrl = videoObject.optString("playable_download_url");
            videoInfo.fileHash = videoObject.optString("file_hash");
            videoInfo.ifPlayableLoadingShow = videoObject.optInt("if_playable_loading_show", 0);
            videoInfo.removeLoadingPageType = videoObject.optInt("remove_loading_page_type", 0);
            videoInfo.fallbackEndcardJudge = videoObject.optInt("fallback_endcard_judge", 0);
            adInfo.videoInfo = videoInfo;
        }
        JSONObject mediaExtObject = jsonObject.optJSONObject("media_ext");
        HashMap<String, Object> mediaExt;
        if (mediaExtObject == null) {
            mediaExt = null;
        } else {
            mediaExt = new HashMap<>();
            // Copies media_ext into a plain map and skips an empty key. Values keep their org.json
            // types, so a nested object stays a JSONObject.
            Iterator<String> iterator = mediaExtObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                mediaExt.put(key, mediaExtObject.opt(key));
            }
        }
        adInfo.mediaExt = mediaExt;
        JSONObject templateObject = jsonObject.optJSONObject("tpl_info");
        if (templateObject != null) {
            AdInfo.TemplateInfo templateInfo = new AdInfo.TemplateInfo();
            templateInfo.id = templateObject.optString("id");
            templateInfo.md5 = templateObject.optString("md5");
            templateInfo.url = templateObject.optString("url");
            templateInfo.data = templateObject.optString("data");
            templateInfo.diffData = templateObject.optString("diff_data");
            templateInfo.dynamicCreative = templateObject.optString("dynamic_creative");
            templateInfo.version = templateObject.optString("version");
            adInfo.templateInfo = templateInfo;
            // 首次遇到模板时在主线程加载模板
            TemplateLoader templateLoader = TemplateLoader.getInstance();
            // getAndSet(true) lets only the first ad with a template, on any thread, start the
            // loader. The load always runs on the main looper: directly when the caller is already
            // there, otherwise posted to it.
            if (!templateLoader.started.getAndSet(true)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    templateLoader.load();
                } else {
                    new Handler(Looper.getMainLooper()).post(new TemplateLoadRunnable(templateLoader));
                }
            }
            TemplateManager templateManager = TemplateManager.getInstance();
            AdInfo.TemplateInfo info = adInfo.templateInfo;
            if (info != null) {
                String id = info.id;
                String url = info.url;
                String md5 = info.md5;
                // Concatenating with "" turns the rit value into a String before the emptiness
                // test. An empty result falls back to the configured default rit.
                String rit = "" + DeviceUtils.getRit(adInfo.logExtra);
                synchronized (templateManager) {
                    String codeId = TextUtils.isEmpty(rit) ? SdkGlobal.config.getDefaultRit() : rit;
                    // An update task is queued only when the template's id, url and md5 are all
                    // non-empty. The task runs on the shared thread pool, not on the caller's
                    // thread.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(id)) {
                        ThreadPool.getInstance().execute(new TemplateManager.UpdateTask(templateManager, id, md5, url, codeId), 10);
                    }
                }
            }
        }
        adInfo.ifBlockLp = jsonObject.optInt("if_block_lp", 0);
        adInfo.cacheSort = jsonObject.optInt("cache_sort", 1);
        adInfo.ifSpCache = jsonObject.optInt("if_sp_cache", 0);
        // ua_policy defaults to 2. sendAdEventRaw, sendAdEvent and the show and click senders copy
        // this value into their events.
        adInfo.uaPolicy = jsonObject.optInt("ua_policy", 2);
        return adInfo;
    }

    /**
     * 解析广告模型（使用默认AdSlot）
     * @param jsonObject 广告JSON对象
     * @return 解析后的广告信息对象
     */
    public static AdInfo parseAdModelSimple(JSONObject jsonObject) {
        // With a null slot, the ad's adSlot stays null unless the JSON itself carries an adslot
        // object.
        return parseAdModel(jsonObject, null);
    }

    /**
     * 根据URL获取资源类型
     * @param url 资源URL
     * @return 资源类型
     */
    public static ResourceType getResourceType(String url) {
        ResourceType resourceType = ResourceType.IMAGE;
        if (TextUtils.isEmpty(url)) {
            return resourceType;
        }
        
        try {
            String path = Uri.parse(url).getPath();
            if(path != null) {
                if (path.endsWith(".css")) {
                    resourceType = ResourceType.CSS;
                } else if (path.endsWith(".js")) {
                    resourceType = ResourceType.JS;
                } else if (path.endsWith(".jpg") || path.endsWith(".gif") || 
                          path.endsWith(".png") || path.endsWith(".jpeg") || 
                          path.endsWith(".webp") || path.endsWith(".bmp") || 
                          path.endsWith(".ico")) {
                    resourceType = ResourceType.IMAGE;
                } else if (path.endsWith(".html")) {
                    resourceType = ResourceType.HTML;
                }
            }
        } catch (Throwable t) {
            // 解析URL时发生错误，使用默认类型
        }
        
        return resourceType;
    }

    /**
     * 获取视频缓存文件
     * @param context 应用上下文
     * @param fileName 文件名
     * @return 缓存文件
     */
    public static File getVideoCacheFile(Context context, String fileName) {
        // Resolves fileName under filesDir/ttvideo and creates that directory when needed; a
        // failure there is only printed. If the finished file is absent, the path with a .download
        // suffix is returned instead. exists() on the result is therefore true for a finished file
        // or a partial one.
        StringBuilder path = new StringBuilder();
        path.append(context.getFilesDir()).append(File.separator).append("ttvideo");
        File outFile = new File(path.toString(), fileName);
        File parentFile = outFile.getParentFile();
        try {
            ensureDirectory(parentFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!outFile.exists()) {
            outFile = new File(outFile.getParentFile(), outFile.getName() + ".download");
        }
        return outFile;
    }

    /**
     * 根据错误码获取错误信息
     * @param errorCode 错误码
     * @return 错误信息
     */
    public static String getErrorMessage(int errorCode) {
        // Maps SDK and server error codes to localized string resources through the AdManager
        // context. The if chain and the switch form one lookup. Codes 40012 and 40017 share a
        // message, and any unlisted code, 0 included, gets tt_error_unknow.
        if (errorCode == -100) {
            return ResourceUtils.getString(AdManager.getContext(), "tt_init_setting_config_not_complete");
        } else if (errorCode == -15) {
            return ResourceUtils.getString(AdManager.getContext(), "tt_lack_android_manifest_configuration");
        } else if (errorCode == 20001) {
            return ResourceUtils.getString(AdManager.getContext(), "tt_no_ad");
        } else if (errorCode == 50001) {
            return ResourceUtils.getString(AdManager.getContext(), "tt_sys_error");
        } else if (errorCode == 60007) {
            return ResourceUtils.getString(AdManager.getContext(), "tt_error_verify_reward");
        }
        
        // 根据错误码类型返回不同的错误信息
        switch (errorCode) {
            case -12:
                return ResourceUtils.getString(AdManager.getContext(), "tt_splash_not_have_cache_error");
            case -11:
                return ResourceUtils.getString(AdManager.getContext(), "tt_splash_cache_expired_error");
            case -10:
                return ResourceUtils.getString(AdManager.getContext(), "tt_splash_cache_parse_error");
            case -9:
                return ResourceUtils.getString(AdManager.getContext(), "tt_request_body_error");
            case -8:
                return ResourceUtils.getString(AdManager.getContext(), "tt_frequent_call_erroe");
            case -7:
                return ResourceUtils.getString(AdManager.getContext(), "tt_splash_ad_load_image_error");
            case -6:
                return ResourceUtils.getString(AdManager.getContext(), "tt_insert_ad_load_image_error");
            case -5:
                return ResourceUtils.getString(AdManager.getContext(), "tt_banner_ad_load_image_error");
            case -4:
                return ResourceUtils.getString(AdManager.getContext(), "tt_ad_data_error");
            case -3:
                return ResourceUtils.getString(AdManager.getContext(), "tt_no_ad_parse");
            case -2:
                return ResourceUtils.getString(AdManager.getContext(), "tt_net_error");
            case -1:
                return ResourceUtils.getString(AdManager.getContext(), "tt_parse_fail");
            
            // 模板渲染错误
            case 101:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_render_parse_error");
            case 102:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_main_template_invalid");
            case 103:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_diff_template_invalid");
            case 104:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_fail_meta_invalid");
            case 105:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_fail_template_parse_error");
            case 106:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_fail_unknown");
            case 107:
                return ResourceUtils.getString(AdManager.getContext(), "tt_render_fail_timeout");
            case 108:
                return ResourceUtils.getString(AdManager.getContext(), "tt_reder_ad_load_timeout");
            case 109:
                return ResourceUtils.getString(AdManager.getContext(), "tt_template_load_fail");
            
            // 广告创意图片错误
            case 201:
                return ResourceUtils.getString(AdManager.getContext(), "tt_load_creative_icon_response_error");
            case 202:
                return ResourceUtils.getString(AdManager.getContext(), "tt_load_creative_icon_error");
            
            // 服务器错误
            case 40000:
                return ResourceUtils.getString(AdManager.getContext(), "tt_content_type");
            case 40001:
                return ResourceUtils.getString(AdManager.getContext(), "tt_request_pb_error");
            case 40002:
                return ResourceUtils.getString(AdManager.getContext(), "tt_app_empty");
            case 40003:
                return ResourceUtils.getString(AdManager.getContext(), "tt_wap_empty");
            case 40004:
                return ResourceUtils.getString(AdManager.getContext(), "tt_adslot_empty");
            case 40005:
                return ResourceUtils.getString(AdManager.getContext(), "tt_adslot_size_empty");
            case 40006:
                return ResourceUtils.getString(AdManager.getContext(), "tt_adslot_id_error");
            case 40007:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_code_adcount_error");
            case 40008:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_image_size");
            case 40009:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_media_id");
            case 40010:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_media_type");
            case 40011:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_ad_type");
            case 40012:
            case 40017:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_access_method_pass");
            case 40013:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_splash_ad_type");
            case 40014:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_redirect");
            case 40015:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_request_invalid");
            case 40016:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_slot_id_app_id_differ");
            case 40018:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_package_name");
            case 40019:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_adtype_differ");
            case 40020:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_new_register_limit");
            case 40021:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_apk_sign_check_error");
            case 40022:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_origin_ad_error");
            case 40023:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_union_os_error");
            case 40024:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_union_sdk_too_old");
            
            // 上报错误
            case 60001:
                return ResourceUtils.getString(AdManager.getContext(), "tt_ror_code_show_event_error");
            case 60002:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_code_click_event_error");
            
            default:
                return ResourceUtils.getString(AdManager.getContext(), "tt_error_unknow");
        }
    }

    /**
     * URL替换时间宏
     * @param url 包含时间宏的URL
     * @return 时间宏替换后的URL
     */
    public static String replaceTimeMacros(String url) {
        // Every [ss_random] gets the same single random long, which may be negative, and every
        // [ss_timestamp] gets the current milliseconds. A null or empty url is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url.replace("[ss_random]", String.valueOf(new Random().nextLong()));
                url = url.replace("[ss_timestamp]", String.valueOf(System.currentTimeMillis()));
            } catch (Exception  e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    /**
     * 从响应头中解析编码
     * <p>
     * 尝试从响应头中的Content-Type字段解析编码。
     * 如果无法解析，返回默认编码。
     *
     * @param headers           响应头映射
     * @param defaultCharset    默认编码
     *
     * @return 解析出的编码，如果无法解析则返回默认编码
     */
    public static String getCharsetFromHeaders(Map<String, String> headers, String defaultCharset) {
        // Scans the Content-Type parameters after the media type, e.g. "text/html; charset=UTF-8"
        // returns "UTF-8". The parameter name must be exactly "charset", and the value is returned
        // as written. A missing header or parameter gives defaultCharset.
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }

        return defaultCharset;
    }

    /**
     * 替换追踪URL中的宏
     * <p>
     * 替换追踪URL中的{TS}、{UID}等宏为实际值。
     *
     * @param trackUrls			原始追踪URL列表
     * @param checkTime			是否检查时间宏
     *
     * @return 替换后的追踪URL列表
     */
    public static List<String> replaceTrackUrls(List<String> trackUrls, boolean checkTime) {
        // Fills timestamp and device-id macros in each tracking URL and returns a new list; null
        // input gives an empty list. Both timestamp spellings in one URL get the same millisecond
        // value.
        String uid = DeviceInfo.getDeviceId(AdManager.getContext());
        if (trackUrls == null) {
            return new ArrayList <>();
        }

        List<String> replacedUrls = new ArrayList<>();
        for (String url : trackUrls) {
            if (url.contains("{TS}") || url.contains("__TS__")) {
                long ts = System.currentTimeMillis();
                url = url.replace("{TS}", String.valueOf(ts));
                url = url.replace("__TS__", String.valueOf(ts));
            }

            // UID macros stay in the URL as written when no device id is available.
            if ((url.contains("{UID}") || url.contains("__UID__")) && !TextUtils.isEmpty(uid)) {
                url = url.replace("{UID}", uid);
                url = url.replace("__UID__", uid);
            }

            // checkTime also fills [ss_random] and [ss_timestamp] through replaceTimeMacros, after
            // the other macros.
            if (checkTime) {
                url = replaceTimeMacros(url);
            }

            replacedUrls.add(url);
        }
        return replacedUrls;
    }

    /**
     * Fills everything replaceTrackUrls does plus ad- and device-specific macros. ad may be null,
     * in which case __CID__ and __CTYPE__ are left in the URL.
     */
    public static List<String> replaceTrackUrlsWithAd(List<String> list, boolean checkTime, AdInfo ad) {
        String uid = DeviceInfo.getDeviceId(AdManager.getContext());
        if (list == null) {
            return new ArrayList<>();
        }
        ArrayList<String> result = new ArrayList<>();
        for (String url : list) {
            String replacedUrl = url;
            if (replacedUrl.contains("{TS}") || replacedUrl.contains("__TS__")) {
                long currentTimeMillis = System.currentTimeMillis();
                replacedUrl = replacedUrl.replace("{TS}", String.valueOf(currentTimeMillis));
                replacedUrl = replacedUrl.replace("__TS__", String.valueOf(currentTimeMillis));
            }
            if ((replacedUrl.contains("{UID}") || replacedUrl.contains("__UID__")) && !TextUtils.isEmpty(uid)) {
                replacedUrl = replacedUrl.replace("{UID}", uid);
                replacedUrl = replacedUrl.replace("__UID__", uid);
            }
            if (replacedUrl.contains("__CID__") && ad != null && !TextUtils.isEmpty(ad.adId)) {
                replacedUrl = replacedUrl.replace("__CID__", ad.adId);
            }
            if (replacedUrl.contains("__CTYPE__") && ad != null) {
                // __CTYPE__ follows the image mode: 2, 3 and 4 map to themselves, 5 and 15 both
                // become 5, and any other mode becomes -1. For example, imageMode 16 gives -1.
                int i = ad.imageMode;
                int i2 = 2;
                if (i != 2) {
                    i2 = 3;
                    if (i != 3) {
                        i2 = 4;
                        if (i != 4) {
                            i2 = 5;
                            if (i != 5 && i != 15) {
                                i2 = -1;
                            }
                        }
                    }
                }
                replacedUrl = replacedUrl.replace("__CTYPE__", String.valueOf(i2));
            }
            // GAID, Android id, IP address and user agent are fetched again for each URL that
            // contains the macro. Only the user agent is URL-encoded, using the platform default
            // encoding.
            if (replacedUrl.contains("__GAID__")) {
                replacedUrl = replacedUrl.replace("__GAID__", GaidProvider.getInstance().getGaid());
            }
            if (replacedUrl.contains("__ANDROIDID1__")) {
                replacedUrl = replacedUrl.replace("__ANDROIDID1__", DeviceInfo.getAndroidId(AdManager.getContext()));
            }
            if (replacedUrl.contains("__OS__")) {
                replacedUrl = replacedUrl.replace("__OS__", "0");
            }
            if (replacedUrl.contains("__IP__")) {
                replacedUrl = replacedUrl.replace("__IP__", ProviderHelper.getIpAddress(true));
            }
            if (replacedUrl.contains("__UA1__")) {
                replacedUrl = replacedUrl.replace("__UA1__", URLEncoder.encode(DeviceUtils.getUserAgent()));
            }
            if (checkTime) {
                replacedUrl = replaceTimeMacros(replacedUrl);
            }
            result.add(replacedUrl);
        }
        return result;
    }

    /**
     * 保存TNC配置
     * @param context 应用上下文
     * @param type 配置类型
     * @param dataString 配置数据字符串
     */
    public static void saveTncConfig(Context context, int type, String dataString) {
        // Only type 1 adds the tnc_config entry; any other type still calls save, with an empty
        // map. Every exception is swallowed, including a failing cast of the config store.
        try {
            Map<String, String> dataMap = new LinkedHashMap<>();
            if (type == 1) {
                dataMap.put("tnc_config", dataString);
            }
            LogUtils.debug("MultiProcessFileUtils", "saveData = " + dataString);
            // 获取配置存储并保存配置
            ((ConfigStore) Global.getConfigStore()).save(context, dataMap);
            return;
        } catch (Exception e) {
            // 忽略异常，确保方法不会崩溃
        }
    }

    /**
     * 发送预加载失败事件
     * @param context 上下文
     * @param ad 广告信息
     * @param errorCode 错误码
     * @param errorReason 错误原因
     */
    public static void sendPreloadFail(Context context, AdInfo ad, int errorCode, String errorReason) {
        // Reports a playable preload failure with tag playable_preload and label preload_fail.
        // error_code and error_reason go inside the ad_extra_data string.
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("error_code", Integer.valueOf(errorCode));
        extraInfo.put("error_reason", errorReason);
        sendAdEventWithExtraData(context, ad, "playable_preload", "preload_fail", extraInfo);
    }

    /**
     * 发送广告进度事件
     *
     * @param context        上下文
     * @param adInfo         广告信息
     * @param tag            事件标签
     * @param label          事件标签
     * @param duration       持续时间
     * @param percent        进度百分比
     * @param extraData      额外数据
     */
    public static void sendAdProgressEvent(Context context, AdInfo adInfo, String tag, String label, long duration, int percent, Map<String, Object> extraData) {
        // Unlike the other wrappers, duration and percent sit at the top level of the payload
        // beside ad_extra_data, not inside it. A null extraData gives ad_extra_data "{}".
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject.put("duration", duration);
            jSONObject.put("percent", percent);
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put("ad_extra_data", jSONObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventRaw(context, adInfo, tag, label, jSONObject);
    }

    /**
     * 发送原生广告事件（不包装）
     * 
     * @param context   上下文
     * @param adInfo    广告信息
     * @param event     事件类型
     * @param label     事件标签
     * @param data      事件数据
     */
    public static void sendAdEventPlain(Context context, AdInfo adInfo, String event, String label, Map<String, Object> data) {
        // Wraps the map like sendAdEventWithExtra. A null map throws inside the try, is logged,
        // and the event is sent without ad_extra_data.
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
            jSONObject2.put("ad_extra_data", jSONObject.toString());
        } catch (Throwable th) {
            DebugLog.error(th.toString());
        }
        sendAdEventRaw(context, adInfo, event, label, jSONObject2);
    }

    /**
     * 发送广告事件，支持额外数据或使用默认格式
     * 
     * @param context       上下文
     * @param adInfo        广告信息
     * @param tag           标签
     * @param label         标签
     * @param extraData     额外数据
     */
    public static void sendAdEventOrDefault(Context context, AdInfo adInfo, String tag, String label, JSONObject extraData) {
        // A non-null object is stored whole as the ad_extra_data string. Null falls back to
        // sendAdEvent. Both branches end with log_extra and ua_policy added, but only the first
        // branch tolerates a null adInfo.
        if (extraData != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("ad_extra_data", extraData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendAdEventRaw(context, adInfo, tag, label, data);
        } else {
            sendAdEvent(context, adInfo, tag, label);
        }
    }

    /**
     * 发送广告展示事件
     *
     * @param context       上下文
     * @param adInfo        广告信息
     * @param sendPixel     事件标签
     * @param extraData     额外数据
     */
    public static void sendShowEvent(Context context, AdInfo adInfo, String sendPixel, Map<String, Object> extraData) {
        // Builds the show payload, queues it with label "show", then fires the ad's show tracking
        // URLs. adInfo must be non-null. A null context falls back to the SDK context.
        if (context == null) {
            context = AdManager.getContext();
        }
        
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject extraObj = new JSONObject();
            extraObj.put("device", ProviderHelper.getDeviceJson(context).toString());
            // is_cache is always 0 unless a caller entry named is_cache replaces it, since the
            // extras are copied after it. The same applies to device.
            extraObj.put("is_cache", 0);
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    extraObj.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put("ad_extra_data", extraObj.toString());
            jSONObject.putOpt("log_extra", adInfo.logExtra);
            
            // show_time is seconds since the show timestamp taken from logExtra. Current
            // milliseconds are cut to whole seconds before subtracting, and a negative difference
            // becomes 0. For example, 5,010,500 ms against a timestamp of 5,000 gives 10.
            double showDiff = ((double) (System.currentTimeMillis() / 1000)) - DeviceUtils.getShowTimestamp(adInfo.logExtra);
            float showDuration = showDiff > 0.0d ? ((float) showDiff) : 0.0f;
            jSONObject.putOpt("show_time", Float.valueOf(showDuration));
            jSONObject.putOpt("ua_policy", Integer.valueOf(adInfo.uaPolicy));
            
            String price = adInfo.auctionPrice;
            if (!TextUtils.isEmpty(price)) {
                // The price string is scaled by 100000 and truncated, e.g. "1.5" gives 150000. A
                // malformed price throws NumberFormatException, which is caught below. Because
                // ttdsp_price is written last, only it is lost.
                jSONObject.put("ttdsp_price", (long) (Float.parseFloat(price) * 100000.0f));
            }
        } catch (JSONException | NumberFormatException ignored) {
        }

        AdEvent adEvent = AdEvent.create(context, sendPixel, "show", adInfo.adId, jSONObject);
        AdManager.getEventManager().add(adEvent);

        String deviceId = DeviceInfo.getDeviceId(AdManager.getContext());
        // Tracking URLs fire only when a device id exists. They get the timestamp, UID and time
        // macros, but not the ad-specific ones that replaceTrackUrlsWithAd would fill.
        if (!TextUtils.isEmpty(deviceId)) {
            List<String> showUrls = adInfo.showUrls;
            AdManager.getTrackManager().track(replaceTrackUrls(showUrls, true));
        }

        if (DebugLog.enabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("show ");
            logBuilder.append(adInfo.adId);
            DebugLog.info("AdEvent", logBuilder.toString());
        }
    }

    /**
     * 发送广告点击事件
     *
     * @param context       上下文
     * @param eventType     事件类型
     * @param adInfo        广告信息
     * @param eventParams   事件参数
     * @param sendPixel     事件标签
     * @param isValid       是否有效
     * @param extraData     额外数据
     */
    public static void sendClickEvent(Context context, String eventType, AdInfo adInfo, EventParams eventParams, String sendPixel, boolean isValid, Map<String, Object> extraData) {
        // Has the same shape as sendShowEvent, but the event label is eventType. ad_extra_data is
        // written only when eventParams is given, so extraData without eventParams is dropped.
        if (context == null) {
            context = AdManager.getContext();
        }
        
        JSONObject eventData = new JSONObject();
        try {
            if (eventParams != null) {
                JSONObject paramsJson = eventParams.toJson();
                paramsJson.put("device", ProviderHelper.getDeviceJson(context).toString());
                paramsJson.put("is_valid", isValid);
                
                if (extraData != null) {
                    for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                        paramsJson.put(entry.getKey(), entry.getValue());
                    }
                }
                eventData.put("ad_extra_data", paramsJson.toString());
            }
            
            eventData.putOpt("log_extra", adInfo.logExtra);
            double showDiff = ((double) (System.currentTimeMillis() / 1000)) - DeviceUtils.getShowTimestamp(adInfo.logExtra);
            float showDuration = showDiff > 0.0d ? ((float) showDiff) : 0.0f;
            eventData.putOpt("show_time", Float.valueOf(showDuration));
            eventData.putOpt("ua_policy", Integer.valueOf(adInfo.uaPolicy));
        } catch (JSONException ignored) {
        }

        AdEvent adEvent = AdEvent.create(context, sendPixel, eventType, adInfo.adId, eventData);
        AdManager.getEventManager().add(adEvent);

        String deviceId = DeviceInfo.getDeviceId(AdManager.getContext());
        // Click tracking URLs fire only for the exact label "click" and only when a device id
        // exists. Any other eventType just queues the event.
        if (!TextUtils.isEmpty(deviceId) && "click".equals(eventType)) {
            List<String> clickUrls = adInfo.clickUrls;
            AdManager.getTrackManager().track(replaceTrackUrls(clickUrls, true));
        }

        if (DebugLog.enabled) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(eventType);
            logBuilder.append(" ");
            logBuilder.append(adInfo.adId);
            DebugLog.info("AdEvent", logBuilder.toString());
        }
    }

    /**
     * 发送JavaScript广告事件
     *
     * @param adInfo        广告信息
     * @param adId          事件分类
     * @param eventTag      事件标签
     * @param eventType     事件类型
     * @param value         值
     * @param durationMs    扩展值
     * @param eventData     事件数据
     */
    public static void sendJsAdEvent(AdInfo adInfo, String adId, String eventTag, String eventType, long value, long durationMs, JSONObject eventData) {
        // Takes an event payload from web content. It adds device info to the payload's
        // ad_extra_data and sets its tag, adds show_time for clicks, then copies every payload key
        // into a new event object. Same-named payload keys overwrite the fields set first, such as
        // label or value.
        if (eventData != null) {
            try {
                // 解析或创建广告额外数据
                String extraDataStr = eventData.optString("ad_extra_data", null);
                // An existing ad_extra_data must be a JSON object string. An invalid one throws
                // JSONException, which skips the rest of this block, including show_time and click
                // tracking.
                JSONObject extraData = extraDataStr != null ? new JSONObject(extraDataStr) : new JSONObject();
                
                // 添加设备信息
                extraData.put("device", ProviderHelper.getDeviceJson(AdManager.getContext()).toString());
                eventData.put("ad_extra_data", extraData.toString());
                eventData.put("tag", eventTag);
                
                // 处理点击事件
                if ("click".equals(eventType)) {
                    // For clicks, the show timestamp is read from the payload's own log_extra
                    // rather than from adInfo. show_time is therefore set even when adInfo is
                    // null, but the tracking URLs still need a non-null adInfo.
                    String logExtra = eventData.optString("log_extra");
                    double webShowTime = ((double) (System.currentTimeMillis() / 1000)) - DeviceUtils.getShowTimestamp(logExtra);
                    float showTime = webShowTime > 0.0d ? ((float) webShowTime) : 0.0f;
                    eventData.putOpt("show_time", Float.valueOf(showTime));
                    
                    if (!TextUtils.isEmpty(DeviceInfo.getDeviceId(AdManager.getContext())) && adInfo != null) {
                        AdManager.getTrackManager().track(replaceTrackUrls(adInfo.clickUrls, true));
                    }
                }
            } catch (JSONException e) {}
        }
        
        // The event is built directly with a random UUID instead of through AdEvent.create. Unlike
        // sendAdEventRaw, no ua_policy is added here, and is_ad_event is the string "1", not a
        // number.
        String eventId = UUID.randomUUID().toString();
        // 创建广告事件数据
        JSONObject eventContent = new JSONObject();
        
        try {
            eventContent.put("event_ts", System.currentTimeMillis());
            eventContent.putOpt("tag", eventTag);
            eventContent.putOpt("label", eventType);
            eventContent.putOpt("category", adId);
            eventContent.putOpt("value", Long.valueOf(value));
            eventContent.putOpt("is_ad_event", "1");  // 标记为广告事件
            eventContent.putOpt("ext_value", Long.valueOf(durationMs));
            
            // 合并额外数据
            if (eventData != null) {
                for (Iterator<String> iterator = eventData.keys(); iterator.hasNext();) {
                    String key = iterator.next();
                    eventContent.putOpt(key, eventData.opt(key));
                }
            }
        } catch (Exception e) {
        }
        
        // 创建广告事件对象
        AdEvent adEvent = new AdEvent(eventId, eventContent);
        
        // 提交事件并记录日志
        AdManager.getEventManager().add(adEvent);
        if (DebugLog.enabled) {
            DebugLog.info("AdEvent", "sendJsAdEvent");
        }
    }

    /**
     * 发送广告加载持续时间
     *
     * @param adInfo    广告信息
     * @param tag       事件标签
     * @param durationData 持续时间数据
     */
    public static void sendLoadDuration(AdInfo adInfo, String tag, Map<String, Object> durationData) {
        // durationData must be non-null. For example, {"total_time": 1200L, "step": 3} gives a
        // top-level duration of 1200 and ad_extra_data holding device and step. total_time is
        // removed from the caller's own map, and a value that is not a Long, such as an Integer,
        // gives duration 0.
        Context context = AdManager.getContext();
        JSONObject jSONObject = new JSONObject();
        
        if (durationData.size() > 0) {
            try {
                JSONObject extraObj = new JSONObject();
                extraObj.put("device", ProviderHelper.getDeviceJson(context).toString());
                
                Object totalTime = durationData.remove("total_time");
                
                for (Map.Entry<String, Object> entry : durationData.entrySet()) {
                    extraObj.put(entry.getKey(), entry.getValue());
                }
                
                if (totalTime instanceof Long) {
                    jSONObject.put("duration", totalTime);
                } else {
                    jSONObject.put("duration", 0);
                }
                
                jSONObject.put("ad_extra_data", extraObj.toString());
            } catch (Exception ignored) {
            }
            // An empty map takes the else branch instead, which sends a plain event with no
            // duration field.
            sendAdEventRaw(context, adInfo, tag, "load_ad_duration", jSONObject);
        } else {
            // 没有额外数据，使用简单事件发送
            sendAdEvent(context, adInfo, tag, "load_ad_duration");
        }
    }

    /**
     * 视频预加载
     *
     * @param preloadRequest 预加载请求
     */
    public static void preloadVideo(PreloadRequest preloadRequest) {
        // From API 23 up, the video is downloaded by VideoPreloadTask on the IO executor. Older
        // versions hand the request to the PreloadPool worker.
        if (Build.VERSION.SDK_INT >= 23) {
            // 高版本使用新方式处理视频预加载
            // 创建视频预加载请求，并执行预加载任务
            Context context = AdManager.getContext();
            String cacheFileName = preloadRequest.cacheFileName;
            VideoPreloadRequest videoPreloadRequest = new VideoPreloadRequest(
                context, preloadRequest.videoUrl, cacheFileName, preloadRequest.options);
            // An existing finished or partial cache file skips the download, because
            // getVideoCacheFile may return the .download path.
            if (getVideoCacheFile(context, cacheFileName).exists()) {
                DebugLog.info("VideoPreload", "Cache file is exist");
            } else {
                HashSet<String> downloadingKeys = VideoPreloadRequest.downloadingKeys;
                // The check against DownloadTracker and downloadingKeys and the adding of the key
                // happen under one lock. Two calls for the same cacheKey therefore cannot both
                // start a task here.
                synchronized (downloadingKeys) {
                    if (DownloadTracker.find(videoPreloadRequest.cacheKey) != null
                            || downloadingKeys.contains(videoPreloadRequest.cacheKey)) {
                        DebugLog.info("VideoPreload", "Cache file is downloading ...");
                        return;
                    }
                    downloadingKeys.add(videoPreloadRequest.cacheKey);
                }
                ThreadPool threadPool = ThreadPool.getInstance();
                threadPool.ioExecutor.execute(new VideoPreloadTask(videoPreloadRequest));
            }
        } else {
            // 低版本使用兼容方式处理，使用PreloadPool
            PreloadPool preloadPool = PreloadPool.Holder.INSTANCE;
            // If the pool is not ready, the request is dropped without notice.
            if (preloadPool.isReady()) {
                PreloadPool.Worker poolInstance = preloadPool.worker;
                DebugLog.debug("VideoCachePreloader", "pool: " + poolInstance.recycledTasks.size());
                // Reuses a recycled Task when one is queued, otherwise creates a new inner Task of
                // this worker. Type 0 and the request are set before the task is added to the
                // pending queue.
                PreloadPool.Worker.Task poll = poolInstance.recycledTasks.poll();
                if (poll == null) {
                    poll = poolInstance.new Task();
                }
                poll.type = 0;
                poll.request = preloadRequest;
                // The task is added and notify() is called while holding the worker's monitor,
                // which notify requires. It wakes one thread waiting on that monitor, if there is
                // one.
                synchronized (poolInstance) {
                    poolInstance.pendingTasks.add(poll);
                    poolInstance.notify();
                }
            }
        }
    }

    /**
     * 确保目录存在
     * 
     * @param dir 目标目录
     * @throws IOException 如果目录创建失败
     */
    public static void ensureDirectory(File dir) throws IOException {
        // Succeeds when the directory exists or when mkdirs creates it together with any missing
        // parents. An existing plain file at that path, or a failed mkdirs, throws IOException.
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException("File " + dir + " is not directory!");
            }
        } else if (!dir.mkdirs()) {
            throw new IOException(String.format("Directory %s can't be created", dir.getAbsolutePath()));
        }
    }

    /**
     * 检查设备是否连网
     * <p>
     * 只要有任一网络处于已连接或正在连接状态，即认为设备已连网。
     *
     * @param context           当前的应用上下文
     * @return 是否连网
     */
    public static boolean isNetworkConnected(Context context) {
        // Treats the device as online if any network reports CONNECTED or CONNECTING, using the
        // older getAllNetworkInfo API. A missing service or any exception, such as a
        // SecurityException without the network-state permission, returns false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED
                            || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("ignored", e.toString());
        }

        return false;
    }

    /**
     * 判断当前view是否可见
     *
     * @param view     判断的view
     * @param visiblePercent 可见大小
     * @param layoutType     布局类型
     * @return view是否可见
     */
    public static boolean isViewVisible(View view, int visiblePercent, int layoutType) {
        // Only state 0 counts as visible. Any exception from the reflective screen check or from
        // reading the view also counts as not visible.
        try {
            return getViewVisibleState(view, visiblePercent, layoutType) == 0;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 返回view的可见状态：0 可见，1 未显示，3 可见面积不足，4 屏幕关闭，6 尺寸过小
     */
    public static int getViewVisibleState(View view, int visiblePercent, int layoutType) throws Throwable {
        // Runs its checks in a fixed order and returns the first failing state: screen on, view
        // shown, minimum size, then the share of visible area.
        Method method;
        PowerManager powerManager = (PowerManager) view.getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // isScreenOn is called through reflection. Without a PowerManager the screen counts as
            // off, and the result is 4.
            method = powerManager.getClass().getMethod("isScreenOn");
        } else {
            method = null;
        }
        boolean screenOn = ((Boolean) (method != null ? method.invoke(powerManager) : Boolean.FALSE)).booleanValue();
        if (!screenOn) {
            return 4;
        }
        if (!view.isShown()) {
            return 1;
        }
        int minWidth = 20;
        // Layout type 3 raises the minimum to 70% of the screen width and half of the screen
        // height. On a 1080x2400 screen that is at least 756x1200 pixels. Other layout types need
        // only 20x20.
        if (layoutType == 3) {
            ScreenInfo.init(view.getContext().getApplicationContext());
            minWidth = (int) (ScreenInfo.screenWidth * 0.7);
        }
        int minHeight = 20;
        if (layoutType == 3) {
            ScreenInfo.init(view.getContext().getApplicationContext());
            minHeight = ScreenInfo.screenHeight / 2;
        }
        if (view.getWidth() < minWidth || view.getHeight() < minHeight) {
            return 6;
        }
        boolean visible = false;
        // getVisibility() == 0 is View.VISIBLE. A view with no parent counts as not visible and
        // gives state 3.
        if (view.getVisibility() == 0 && view.getParent() != null) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                long visibleArea = (long) rect.height() * rect.width();
                long totalArea = (long) view.getHeight() * view.getWidth();
                // Compares with long multiplication instead of dividing, so the percentage test is
                // exact. For example, a 200x100 view with 150x100 showing is 75%: it passes
                // visiblePercent 50 and fails 80.
                if (totalArea > 0 && visibleArea * 100 >= visiblePercent * totalArea) {
                    visible = true;
                }
            }
        }
        if (!visible) {
            return 3;
        }
        return 0;
    }
}
