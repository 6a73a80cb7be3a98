/*
 * Accepts ad and stats events sent as content-provider calls, and bundles helper code for
 * preferences, files, network state, device data and ad mediation. The senders turn an event into
 * URL-safe Base64, put it in a query parameter under the event base URI, and fire it with
 * ContentResolver.getType. a(Uri) takes the function name from the second path segment, decodes
 * the parameter, and hands the result to a lazily built queue, store or stats manager.
 * ProviderHelper holds those singletons in volatile fields and builds each one on first use under
 * a lock. Its preference helpers only work once both its static context and z_2.a() are non-null.
 */
package ad.event.provider;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mopub.network.AdResponse;

import e.f.c.c.e.f;
import e.f.c.c.e.k;
import e.f.c.c.e.n;
import e.f.c.c.g.g.h;
import e.f.c.c.g.i0;
import e.f.c.c.g.m;
import e.f.c.c.g.o;
import e.f.c.c.g.z_2;
import e.f.c.c.p.g;
import e.f.c.c.q.d;
import e.f.c.c.q.e_2;
import e.f.c.c.q.r_2;
import e.f.c.c.q.t_2;
import e.f.c.c.q.v_2;
import e.f.c.c.q.x_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import ads.session.AdNetwork;
import app.core.ads.AdType;
import ads.session.BidType;
import e.a.a.config.AdsController;
import ads.config.AdsConfigDto;
import ads.config.BannerConfigDto;
import ads.config.InterstitialConfigDto;
import ads.config.RewardedConfigDto;
import app.mediation.config.AdNetworkFilter;
import app.core.ads.impression.ImpressionData;
import app.ads.mediation.MediationAdapterRegistry;
import app.safety.info.SafetyInfo;
import app.safety.info.SafetyInfoImpl;
import app.util.text.TextHelper;

/**
 * 广告事件（行为上报和点击上报等）
 */
public class AdEventProvider implements e.f.c.c.p.b {
  /**
   * Set only through a(Context). Nothing else in this class reads it.
   */
  public Context context;

  /**
   * Builds a logStatusDispatch URI that the matching branch of a(Uri) understands. An empty or
   * null event is dropped at once, and every failure is swallowed, so callers never see an error
   * or get any result back.
   */
  public static void sendLogStatusEvent(String event, boolean isRealTimeEvent) {
    if (TextUtils.isEmpty(event)) {
      return;
    }
    try {
      ContentResolver contentResolver = resolveContentResolver();
      if (contentResolver != null) {
        // The event JSON is Base64-encoded with the URL-safe alphabet and no wrapping, so it can
        // go into a query parameter without escaping. The receiver reverses this with
        // decodeBase64.
        String eventIdentify = ProviderHelper.encodeBase64(event);
        Uri uri = Uri.parse(getEventBaseUri()
            + "logStatusDispatch"
            + "?event=" + eventIdentify
            + "&isRealTime=" + String.valueOf(
            isRealTimeEvent));
        // getType is used only to carry the URI to the provider. Its return value is ignored.
        contentResolver.getType(uri);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Same transport as sendLogStatusEvent, but it targets the logStatusUpload branch and has no
   * real-time flag. The receiver hands the decoded JSON straight to the stats manager instead of a
   * queue.
   */
  public static void sendLogStatusUpload(String event) {
    if (TextUtils.isEmpty(event)) {
      return;
    }
    try {
      ContentResolver contentResolver = resolveContentResolver();
      if (contentResolver != null) {
        String eventIdentify = ProviderHelper.encodeBase64(event);
        Uri uri = Uri.parse(
            getEventBaseUri() + "logStatusUpload?event=" + eventIdentify);
        contentResolver.getType(uri);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Returns null, and never throws, when z_2.a() is null or fails, so the senders quietly skip the
   * event.
   */
  public static ContentResolver resolveContentResolver() {
    try {
      if (z_2.a() != null) {
        return z_2.a().getContentResolver();
      }
    } catch (Throwable ignored) {
    }
    return null;
  }

  /**
   * The result is the prefix in g.b followed by "/t_event_ad_event/". A function name is appended
   * to it, for example "logStatusUpload". The middle segment matches the name returned by a().
   */
  public static String getEventBaseUri() {
    return g.b + "/"
        + "t_event_ad_event"
        + "/";
  }

  @Override
  public void a(Context context) {
    this.context = context;
  }

  /**
   * Dispatches on the function name and always returns null. Unknown names fall through with no
   * effect. Malformed events are dropped without error, except for a failure while splitting the
   * path, which is not caught here.
   */
  @Override
  public String a(Uri uri) {
    // For a path such as "/t_event_ad_event/adEventDispatch", split("/") gives "",
    // "t_event_ad_event" and "adEventDispatch". Index 2 is the function. A path with fewer
    // segments throws ArrayIndexOutOfBoundsException.
    String function = uri.getPath().split("/")[2];
    if ("adEventStart".equals(function)) {
      r_2.d("AdEventProviderImpl", "====ad event function will be start====");
      ProviderHelper.getAdEventQueue().a();
    } else if ("logStatusStart".equals(function)) {
      r_2.d("AdEventProviderImpl", "====log stats function will be start====");
      // A missing isRealTime parameter gives Boolean.valueOf(null), which is false, so the batch
      // queue is started.
      boolean isRealTimeEvent = Boolean.valueOf(uri.getQueryParameter("isRealTime"));
      if (isRealTimeEvent) {
        ProviderHelper.getStatsQueue().a();
      } else {
        ProviderHelper.getBatchStatsQueue().a();
      }
    } else if ("adEventDispatch".equals(function)) {
      r_2.d("AdEventProviderImpl", "dispatch " + "FUN_AD_EVENT_DISPATCH");
      // decodeBase64 returns "" for a missing parameter, and the empty check below then leaves
      // adEvent null.
      String json = ProviderHelper.decodeBase64(uri.getQueryParameter("event"));
      e.f.c.c.e.a adEvent;
      if (!TextUtils.isEmpty(json)) {
        try {
          JSONObject jsonObject = new JSONObject(json);
          String eventId = jsonObject.optString("localId", null);
          JSONObject event = jsonObject.optJSONObject("event");
          // Both a non-empty "localId" and an "event" object are required. If either is missing,
          // or the JSON does not parse, the event is not queued.
          if (TextUtils.isEmpty(eventId) || event == null) {
            adEvent = null;
          } else {
            adEvent = new e.f.c.c.e.a(eventId, event);
          }
        } catch (Throwable ignored) {
          adEvent = null;
        }
      } else {
        adEvent = null;
      }
      if (adEvent != null) {
        ProviderHelper.getAdEventQueue().b(adEvent);
      }
    } else if ("logStatusDispatch".equals(function)) {
      boolean isRealTimeEvent = Boolean.valueOf(uri.getQueryParameter("isRealTime"));
      String json = ProviderHelper.decodeBase64(uri.getQueryParameter("event"));
      e.f.c.c.k.e.c.b statsEvent;
      if (!TextUtils.isEmpty(json)) {
        try {
          JSONObject jsonObject = new JSONObject(json);
          String eventId = jsonObject.optString("localId", null);
          JSONObject event = jsonObject.optJSONObject("event");
          if (TextUtils.isEmpty(eventId) || event == null) {
            statsEvent = null;
          } else {
            statsEvent = new e.f.c.c.k.e.c.b(eventId, event);
          }
        } catch (Throwable ignored) {
          statsEvent = null;
        }
      } else {
        statsEvent = null;
      }
      // Returns before any queue is touched, so a bad payload never creates the stats queues.
      if (statsEvent == null) {// the param error
        return null;
      }

      // The real-time flag picks which of the two stats queues receives the event, matching the
      // choice made at start-up in logStatusStart.
      if (isRealTimeEvent) {
        ProviderHelper.getStatsQueue().b(statsEvent);
      } else {
        ProviderHelper.getBatchStatsQueue().b(statsEvent);
      }
    } else if ("trackUrl".equals(function)) {
      try {
        // The "track" parameter is itself Base64 of a comma-joined list of Base64 URLs. URL-safe
        // Base64 never contains a comma, so splitting on "," cannot cut an encoded URL.
        String values = ProviderHelper.decodeBase64(uri.getQueryParameter("track"));
        final String[] temp = values.split(",");
        if (temp.length > 0) {
          List<String> track = new ArrayList<>();
          for (String s : temp) {
            // Inner pieces that decode to an empty string are skipped. A missing parameter decodes
            // to "", and the resulting single empty piece is dropped, so an empty list still
            // reaches the event store.
            String trackUrl = ProviderHelper.decodeBase64(s);
            if (!TextUtils.isEmpty(trackUrl)) {
              track.add(trackUrl);
            }
          }
          ProviderHelper.getEventStore().a(track);
        }
      } catch (Throwable ignored) {
      }
    } else if ("trackFailed".equals(function)) {
      ProviderHelper.getEventStore().a();
      r_2.d("AdEventProviderImpl", "track failed: ");
    } else if ("logStatusInit".equals(function)) {
      e.f.c.c.k.e.c statsEventManager = ProviderHelper.getStatsEventManager();
      // Runs the initialisation task on the stats manager's executor field c, so this call returns
      // before the task finishes.
      statsEventManager.c.execute(new e.f.c.c.k.e.c.a(statsEventManager));
    } else if ("logStatusUpload".equals(function)) {
      String json = ProviderHelper.decodeBase64(uri.getQueryParameter("event"));
      if (!TextUtils.isEmpty(json)) {
        // EventPayload swallows parse errors, so invalid JSON reaches the stats manager as a
        // payload whose a() returns null.
        ProviderHelper.getStatsEventManager().b(new EventPayload(json), false);
      }
    }
    return null;
  }

  /**
   * Of the interface operations, only a(Uri) does any work. Update, query, insert and delete
   * return 0 or null and change nothing.
   */
  @Override
  public int a(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Same name as the segment in getEventBaseUri, so URIs built by the senders carry this
   * provider's name.
   */
  @Override
  public String a() {
    return "t_event_ad_event";
  }

  @Override
  public Cursor b(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public void b() {

  }

  @Override
  public Uri c(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int d(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Wraps an event JSON string for the stats manager. Invalid input leaves json null instead of
   * throwing.
   */
  public static class EventPayload implements e.f.c.c.k.c.a {
    public JSONObject json;

    public EventPayload(String v) {
      try {
        json = new JSONObject(v);
      } catch (Throwable ignored) {
        // do nothing
      }
    }

    @Override
    public JSONObject a() {
      return json;
    }
  }

  /**
   * Static utility holder. It keeps the lazily built queues, the stats manager and the event
   * store. It also provides preference access through a content provider under getSpBaseUri, plus
   * file, network, device and mediation helpers.
   */
  public static class ProviderHelper {
    /**
     * Each singleton field is volatile and built with double-checked locking in its getter. All
     * callers should use the getters, never the fields directly.
     */
    public static volatile e.f.c.c.e.b<e.f.c.c.e.a> adEventQueue;
    public static volatile e.f.c.c.e.b<e.f.c.c.k.e.c.b> statsQueue;
    public static volatile e.f.c.c.e.b<e.f.c.c.k.e.c.b> batchStatsQueue;
    public static volatile e.f.c.c.k.e.c statsEventManager;
    public static volatile e.f.c.c.o.a fileCache;
    /**
     * Must be non-null for isSpAvailable to pass. While it is null, every preference read returns
     * its default and every write or delete does nothing.
     */
    public static Context context;

    /**
     * Both the static context and z_2.a() must be non-null. Otherwise a message is logged and
     * false is returned, which turns every preference helper into a no-op.
     */
    public static boolean isSpAvailable() {
      if (context != null && z_2.a() != null) {
        return true;
      }
      r_2.c("The context of SPHelper is null, please initialize sdk in main process");
      return false;
    }

    /**
     * True for the large and xlarge size buckets, since these compare greater than or equal to
     * SCREENLAYOUT_SIZE_LARGE. Any failure, including a null context, gives false.
     */
    public static boolean isLargeScreen(Context context) {
      try {
        return (context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
      } catch (Throwable th) {
        return false;
      }
    }

    /**
     * True only when the p field of a non-null h is 5, 15 or 50.
     */
    public static boolean isTargetAppType(h adInfo) {
      if (adInfo != null) {
        int adType = adInfo.p;
        if (adType == 5 || adType == 15 || adType == 50) {
          return true;
        }
      }
      return false;
    }

    /**
     * 保证路径存在且为文件夹
     */
    public static boolean ensureDirectory(File dir) {
      // Creates missing parent directories as well. If the path already exists as a regular file,
      // it returns false instead of replacing it.
      if (dir != null) {
        if (!dir.exists()) {
          return dir.mkdirs();
        }
        return dir.isDirectory();
      }
      return false;
    }

    /**
     * Extracts one zip entry below the destination directory.
     */
    public static boolean extractZipEntry(File dstDir, List<File> aggregator, ZipFile zipFile,
        ZipEntry entry, String entryName) throws IOException {
      // entryName is resolved against dstDir. The caller must already have refused names
      // containing "../".
      File dst = new File(dstDir, entryName);
      // The path is added before any check, so the aggregator also lists entries whose extraction
      // then fails.
      aggregator.add(dst);
      if (entry.isDirectory()) {
        return ensureDirectory(dst);
      }

      boolean status;
      // An existing path is reused only if it is a regular file. Otherwise its parent directory is
      // created and an empty file is made before anything is written.
      if (dst.exists()) {
        status = dst.isFile();
      } else {
        status = ensureDirectory(dst.getParentFile());
        if (status) {
          try {
            status = dst.createNewFile();
          } catch (Throwable ignored) {
            status = false;
          }
        }
      }

      if (!status) return false;

      FileOutputStream fileOut = null;
      BufferedOutputStream out = null;
      BufferedInputStream input = null;
      try {
        fileOut = new FileOutputStream(dst);
        input = new BufferedInputStream(zipFile.getInputStream(entry));
        out = new BufferedOutputStream(fileOut);

        // Copies in 8 KB chunks until read returns -1. The buffered output is closed before the
        // file stream at the end, so its last bytes are flushed.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = input.read(buffer)) != -1) {
          out.write(buffer, 0, len);
        }
      } catch (Throwable error) {
        // Closes the streams that were opened, then rethrows the original error. IOException
        // thrown from close here would replace it.
        if (input != null) {
          input.close();
        }

        if (out != null) {
          out.close();
        }

        if (fileOut != null) {
          fileOut.close();
        }
        throw error;
      }
      input.close();
      out.close();
      fileOut.close();
      return true;
    }

    public static boolean isHttpUrl(String str) {
      return !TextUtils.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /**
     * Reads through the preference provider's getType. A null result or the literal string "null"
     * means no stored value, so the default is returned, and so it is on any exception.
     */
    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {
      if (!isSpAvailable()) return defaultValue;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          String value = resolver.getType(
              Uri.parse(getSpBaseUri() + "boolean/" + key + buildFileNameQuery(fileName)));
          if (value != null && !value.equals("null")) {
            return Boolean.parseBoolean(value);
          }
        }
      } catch (Throwable ignored) {
      }

      return defaultValue;
    }

    public static final boolean isListEmpty(List<?> list) {
      return list == null || list.size() == 0;
    }

    /**
     * Scans the providers of this app's process and uid. It returns true only if a provider with
     * the expected class name has the authority packageName + ".TTMultiProvider". Each match or
     * mismatch is logged.
     */
    public static boolean checkProviderRegistered(Context context) {
      r_2.i("TTAdSdk-InitChecker", "Start to check if TTMultiProvider and FileProvider are registered in AndroidManifest");
      if (context == null) {
        return false;
      } else {
        boolean isTTMultiProviderRegistered = false;
        boolean isTTMultiProviderTipHasShown = false;
        String packageName = context.getPackageName();

        // An empty or null result means nothing can be checked, so false is returned before the
        // scan.
        List<ProviderInfo> pInfos = context.getPackageManager().queryContentProviders(context.getApplicationInfo().processName, context.getApplicationInfo().uid, 131072);
        if (pInfos == null || pInfos.size() == 0) {
          r_2.i("TTAdSdk-InitChecker", "TTMultiProvider isTTMultiProviderRegistered pInfos == null or pInfos.size() == 0");
          return false;
        }
        for (ProviderInfo info : pInfos) {
          if ("com.bytedance.sdk.openadsdk.multipro.TTMultiProvider".equals(info.name)) {
            String singleAuth = packageName + ".TTMultiProvider";
            if (!TextUtils.isEmpty(singleAuth) && singleAuth.equals(info.authority)) {
              isTTMultiProviderRegistered = true;
              isTTMultiProviderTipHasShown = true;
              r_2.i("TTAdSdk-InitChecker", "TTMultiProvider configuration in AndroidManifest.xml is normal");
            } else {
              isTTMultiProviderTipHasShown = true;
              r_2.i("TTAdSdk-InitChecker", "TTMultiProvider configuration exception in AndroidManifest.xml: android: authorities, please refer to the access documentation");
            }
          }
        }
        // Logs a hint only when no provider with the expected class name was found at all,
        // whatever its authority.
        if (!isTTMultiProviderTipHasShown) {
          r_2.i("TTAdSdk-InitChecker", "You have not configured TTMultiProvider, please refer to the access documentation, otherwise it will affect the conversion");
        }
        r_2.i("TTAdSdk-InitChecker", "End the check of whether TTMultiProvider and FileProvider are registered in AndroidManifest");
        return isTTMultiProviderRegistered;
      }
    }

    /**
     * CONNECTING counts as connected, so this can be true before any traffic is possible. A null
     * context or a failing service call gives false.
     */
    public static boolean isNetworkConnected(Context context) {
      try {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
          return false;
        }

        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
          for (NetworkInfo networkInfo : networkInfos) {
            // Returns on the first network in either state. The order of getAllNetworkInfo does
            // not matter.
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState()
                == NetworkInfo.State.CONNECTING) {
              return true;
            }
          }
        }
      } catch (Throwable ignored) {
      }
      return false;
    }

    // Maps the result of getNetworkType to the connection type reported with device info.
    public static int getNetworkCategory(Context context) {
      // For example Wi-Fi gives getNetworkType 4, which is reported as 1, and 4G gives 5, reported
      // as 4. Unknown mobile (1) becomes 0, the same value as no network. 2G and 3G keep 2 and 3.
      int baseCategory = getNetworkType(context);
      switch (baseCategory) {
        case 1:
          return 0;
        case 4:
          return 1;
        case 5:
          return 4;
      }
      return baseCategory;
    }

    /**
     * The static context is used first, with z_2.a() as the fallback. Returns null, without
     * throwing, when isSpAvailable fails.
     */
    public static ContentResolver getSpResolver() {
      try {
        if (isSpAvailable()) {
          Context current = context;
          return (current == null ? z_2.a() : current).getContentResolver();
        }
      } catch (Throwable ignored) {
      }
      return null;
    }

    /**
     * Locks on z_2.class, the same monitor as the other two queue getters, so the three are never
     * built at the same time.
     */
    public static e.f.c.c.e.b<e.f.c.c.k.e.c.b> getBatchStatsQueue() {
      if (batchStatsQueue == null) {
        synchronized (z_2.class) {
          if (batchStatsQueue == null) {
            // Uses the batch policy from createEventQueue (isRealTimeQueue false).
            batchStatsQueue = createEventQueue("ttad_bk_batch_stats", "AdStatsEventBatchThread",
                false);
          }
        }
      }
      return batchStatsQueue;
    }

    /**
     * Null or empty input gives "". Invalid Base64 throws IllegalArgumentException to the caller.
     * Bytes become a String in the platform default charset, and encodeBase64 uses the same
     * charset.
     */
    public static String decodeBase64(String value) {
      if (TextUtils.isEmpty(value)) {
        return "";
      }
      byte[] result = Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP);
      return new String(result);
    }

    /**
     * Same read path as getBoolean. A stored string equal to "null" cannot be told apart from a
     * missing key and returns the default.
     */
    public static String getString(String fileName, String key, String defaultValue) {
      if (!isSpAvailable()) return defaultValue;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          String value = resolver.getType(
              Uri.parse(getSpBaseUri() + "string/" + key + buildFileNameQuery(fileName)));
          if (value != null && !value.equals("null")) {
            return value;
          }
        }
      } catch (Throwable ignored) {
      }

      return defaultValue;
    }

    /**
     * Reads the string written by putStringSet, which has the form "[a, b]". Unlike the other
     * getters it returns null, not defaultValue, when preferences are unavailable, the key is
     * missing, the text has no brackets, or anything fails.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(String fileName, String key, Set<String> defaultValue) {
      if (!isSpAvailable()) return null;
      try {
        ContentResolver resolver = getSpResolver();

        if (resolver != null) {
          String result = resolver.getType(
              Uri.parse(getSpBaseUri() + "string_set/" + key + buildFileNameQuery(fileName)));
          if (result != null && !result.equals("null")) {
            if (result.matches("\\[.*\\]")) {
              String body = result.substring(1, result.length() - 1);
              // "[]" gives no elements. For "[x__COMMA__y, z]" the body splits on ", " into
              // "x__COMMA__y" and "z".
              String[] values = body.isEmpty() ? new String[0] : body.split(", ");
              final Set<String> set = new HashSet<>();
              for (String value : values) {
                // Puts back the commas that putStringSet replaced. A value such as "x, y" was
                // written as "x__COMMA__ y", so it never breaks the ", " split.
                set.add(value.replace("__COMMA__", ","));
              }
              return set;
            }
          }
        }
      } catch (Throwable ignored) {
      }

      return null;
    }

    /**
     * A missing file is left alone. Otherwise the method tries to give the file the current time
     * as its last-modified date, and falls back to rewriting its content when setting the date
     * fails.
     */
    public static void touchFile(File file) throws IOException {
      final String FILES = "Files";
      if (!file.exists()) return;
      long now = System.currentTimeMillis();
      if (file.setLastModified(now)) return;

      // Setting the date failed, so rewrite the file content instead.
      long fileLen = file.length();
      // An empty file has no byte to rewrite, so it is deleted and created again to get a fresh
      // date. If either step fails, an IOException is thrown.
      if (fileLen == 0) {
        if (!file.delete() || !file.createNewFile()) {
          throw new IOException("Error recreate zero-size file " + file);
        }
      } else {
        RandomAccessFile raf = null;
        try {
          // "rwd" mode writes content synchronously. Reading the last byte and writing it back at
          // the same position leaves the content unchanged and updates the date.
          raf = new RandomAccessFile(file, "rwd");
          long pos = fileLen - 1;
          raf.seek(pos);
          byte data = raf.readByte();
          raf.seek(pos);
          raf.write(data);
        } catch (Throwable ignored) {
          // a failed rewrite is only reported by the date check below
        }
        if (raf != null) {
          raf.close();
        }
      }

      // Failures of the rewrite above are swallowed, so this date check is the only report of
      // them, as a log line and not an exception.
      if (file.lastModified() < now) {
        r_2.h(FILES, new StringBuilder("Last modified date ").append(new Date(file.lastModified()))
            .append(" is not set for file ").append(file.getAbsolutePath()).toString());
      }
    }

    public static void putDeviceModelAndGaid(JSONObject jd) throws JSONException {
      // Adds "model" and the value from e.b.a.a.a.b.a.a().b() under "gaid", unless m.p.g() returns
      // 1.
      if (m.p.g() != 1) {
        jd.put("model", Build.MODEL);
        jd.put("gaid", e.b.a.a.a.b.a.a().b());
      }
    }

    /**
     * 通过context检测是否是tv设备。
     */
    public static boolean isTvMode(Context ctx) {
      try {
        // Masks the UI mode type bits and compares them with the television type. Any failure,
        // including a null context, gives false.
        int mode = (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK);
        boolean ret = mode == Configuration.UI_MODE_TYPE_TELEVISION;
        return ret;
      } catch (Throwable t) {
        return false;
      }
    }

    /**
     * True for null, for "" and for strings made only of whitespace as defined by
     * Character.isWhitespace. For example "  \t" is blank and " a " is not.
     */
    public static final boolean isBlank(String text) {
      if (text != null) {
        if (text.length() == 0)
          return true;

        int index = 0, length = text.length();
        while (index < length) {
          char current = text.charAt(index);
          if (!Character.isWhitespace(current)) return false;
          index++;
        }
        return true;
      }
      return true;
    }

    public static final boolean isNotEmpty(List<?> list) {
      return !isListEmpty(list);
    }

    /**
     * For example "cfg" gives "?sp_file_name=cfg", and null or "" gives "". The provider then uses
     * its own default file.
     */
    public static String buildFileNameQuery(@Nullable String spFileName) {
      String fileNameQuery = "";
      if (!TextUtils.isEmpty(spFileName)) {
        fileNameQuery = "?sp_file_name=" + spFileName;
      }
      return fileNameQuery;
    }

    /**
     * Real-time stats queue, built with the default send policy and the real-time queue factory.
     */
    public static e.f.c.c.e.b<e.f.c.c.k.e.c.b> getStatsQueue() {
      if (statsQueue == null) {
        synchronized (z_2.class) {
          if (statsQueue == null) {
            statsQueue = createEventQueue("ttad_bk_stats", "AdStatsEventThread", true);
          }
        }
      }
      return statsQueue;
    }

    /**
     * Deletes files directly and directories depth-first. Delete failures and a null listFiles
     * result are ignored, so a partly deleted tree is possible and nothing reports it.
     */
    public static void deleteFile(File file) {
      if (file != null && file.exists()) {
        if (file.isFile()) {
          try {
            file.delete();
          } catch (Throwable ignored) {
          }
        } else {
          File[] children = file.listFiles();
          if (children != null && children.length > 0) {
            for (File child : children) {
              if (child.isDirectory()) {
                deleteFile(child);
              } else {
                try {
                  child.delete();
                } catch (Throwable ignored) {
                }
              }
            }
          }
          try {
            file.delete();
          } catch (Throwable ignored) {
          }
        }
      }
    }

    // 0: no network, 1: unknown/mobile, 2: 2G, 3: 3G, 4: Wi-Fi, 5: 4G
    public static int getNetworkType(Context ctx) {
      // Codes: 0 no usable network, 1 unknown or other, 2 2G, 3 3G, 4 Wi-Fi, 5 4G. Any exception,
      // including a null context, gives 1, not 0.
      try {
        ConnectivityManager cm = (ConnectivityManager)
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not available counts as no network.
        if (info == null || !info.isAvailable()) {
          return 0;
        }

        // getType 1 is TYPE_WIFI and 0 is TYPE_MOBILE. Every other type, such as Ethernet, falls
        // to 1.
        switch (info.getType()) {
          case 1:
            return 4;
          case 0:
            TelephonyManager tm = (TelephonyManager)
                ctx.getSystemService(Context.TELEPHONY_SERVICE);
            int subType = tm.getNetworkType();
            switch (subType) {
              case TelephonyManager.NETWORK_TYPE_1xRTT:
              case TelephonyManager.NETWORK_TYPE_CDMA:
              case TelephonyManager.NETWORK_TYPE_EDGE:
              case TelephonyManager.NETWORK_TYPE_GPRS:
              case TelephonyManager.NETWORK_TYPE_IDEN:
              case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
              case TelephonyManager.NETWORK_TYPE_EVDO_0:
              case TelephonyManager.NETWORK_TYPE_EVDO_A:
              case TelephonyManager.NETWORK_TYPE_HSDPA:
              case TelephonyManager.NETWORK_TYPE_HSPA:
              case TelephonyManager.NETWORK_TYPE_HSUPA:
              case TelephonyManager.NETWORK_TYPE_UMTS:
              case TelephonyManager.NETWORK_TYPE_EVDO_B:
              case 14: // TelephonyManager.NETWORK_TYPE_EHRPD:
              case 15: // TelephonyManager.NETWORK_TYPE_HSPAP:
              case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
              case TelephonyManager.NETWORK_TYPE_LTE:
              case 18:  // TelephonyManager.NETWORK_TYPE_IWLAN:
              case 19:  //  TelephonyManager.NETWORK_TYPE_LTE_CA:
                return 5;
              default: {
                // Unlisted radio subtypes are classified by name. For example a subtype named
                // "WCDMA" gives 3, and an empty or unknown name gives 1.
                String subTypeName = info.getSubtypeName();
                if (!TextUtils.isEmpty(subTypeName)) {
                  if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                      || subTypeName.equalsIgnoreCase("WCDMA")
                      || subTypeName.equalsIgnoreCase("CDMA2000")) {
                    return 3;
                  }
                }
                return 1;
              }
            }
          default:
            return 1;
        }
      } catch (Throwable t) {
        return 1;
      }
    }

    /**
     * Every preference URI is this base followed by a type segment, the key and an optional file
     * query. For example "int/" + "count" + "?sp_file_name=cfg".
     */
    public static String getSpBaseUri() {
      return g.b + "/"
          + "t_sp"
          + "/";
    }

    /**
     * A stored value that is not an integer makes parseInt throw, and the catch then returns
     * defaultValue.
     */
    public static int getInt(String fileName, String key, int defaultValue) {
      if (!isSpAvailable()) return defaultValue;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          String value = resolver.getType(
              Uri.parse(getSpBaseUri() + "int/" + key + buildFileNameQuery(fileName)));
          if (value != null && !value.equals("null")) {
            return Integer.parseInt(value);
          }
        }
      } catch (Throwable ignored) {
      }

      return defaultValue;
    }

    /**
     * Builds the device JSON step by step. An exception part way through stops the filling, and
     * the object holds only the fields put so far.
     */
    public static JSONObject buildDeviceInfoJson(Context context) {
      JSONObject jsonObject = new JSONObject();
      try {
        // Whether "model" and "gaid" are added depends on the state checked in
        // putDeviceInfoConditionally.
        putDeviceInfoConditionally(jsonObject);

        // 3 for television, 2 for large or xlarge screens, 1 for anything else. The TV check runs
        // first, so a large TV screen still gives 3.
        jsonObject.put("type",
            isTvMode(context) ? 3 : (isLargeScreen(context) ? 2 : 1));
        jsonObject.put("os", 1);
        jsonObject.put("os_version", "" + Build.VERSION.RELEASE);
        jsonObject.put("vendor", Build.MANUFACTURER);
        jsonObject.put("conn_type", getNetworkCategory(context));
        e_2.c(context);
        jsonObject.put("screen_width", e_2.d);
        e_2.c(context);
        jsonObject.put("screen_height", e_2.e_4);
        jsonObject.put("power_on_time",
            "" + SystemClock.elapsedRealtime());
        jsonObject.put("android_id", o.f(context));
        jsonObject.put("uuid", o.g(context));
        jsonObject.put("rom_version", v_2.a());
        // Double-checked start: o.i runs only while flag o.f is false, checked again under
        // o.class, and the result is then read from o.c.
        if (o.c == null && !o.f) {
          synchronized (o.class) {
            if (!o.f) {
              o.i(context);
            }
          }
        }
        jsonObject.put("sys_compiling_time", o.c);
        jsonObject.put("timezone", d.G());
        jsonObject.put("language", o.a());
        // x_2.b() runs first only while x_2.a is false, before carrier_name and mnc are read.
        if (!x_2.a) {
          x_2.b();
        }
        jsonObject.put("carrier_name", x_2.b);
        if (!x_2.a) {
          x_2.b();
        }
        jsonObject.put("mnc", x_2.d);
        jsonObject.put("mcc", x_2.a());
      } catch (Exception ignored) {

      }

      return jsonObject;
    }

    /**
     * Same read path as getInt. A value that fails Long.parseLong falls back to defaultValue.
     */
    public static long getLong(String fileName, String key, long defaultValue) {
      if (!isSpAvailable()) return defaultValue;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          String value = resolver.getType(
              Uri.parse(getSpBaseUri() + "long/" + key + buildFileNameQuery(fileName)));
          if (value != null && !value.equals("null")) {
            return Long.parseLong(value);
          }
        }
      } catch (Throwable ignored) {
      }

      return defaultValue;
    }

    public static boolean isWifiNetwork(Context ctx) {
      return getNetworkType(ctx) == 4;
    }

    /**
     * The ad event queue is built differently from the stats queues: it uses the e.f.c.c.e.e_2
     * factory and the default f.c policy, not createEventQueue.
     */
    public static e.f.c.c.e.b<e.f.c.c.e.a> getAdEventQueue() {
      if (adEventQueue == null) {
        synchronized (z_2.class) {
          if (adEventQueue == null) {
            adEventQueue = new e.f.c.c.e.b<>(new e.f.c.c.e.e_2(z_2.a()), z_2.g(),
                f.c.a(), new e.f.c.c.p.e.b());
          }
        }
      }
      return adEventQueue;
    }

    public static boolean isLteNetwork(Context ctx) {
      return getNetworkType(ctx) == 5;
    }

    /**
     * Builds a stats queue. logTag and threadTag are passed to n. Real-time queues get the
     * e.f.c.c.e.m factory and the default policy. Batch queues get k and a policy with its own
     * fixed numbers.
     */
    public static e.f.c.c.e.b<e.f.c.c.k.e.c.b> createEventQueue(String logTag, String threadTag,
        boolean isRealTimeQueue) {
      e.f.c.c.e.m eventQueueFactory;
      f.c eventSendPolicy;
      if (isRealTimeQueue) {
        eventQueueFactory = new e.f.c.c.e.m(z_2.a());
        eventSendPolicy = f.c.a();
      } else {
        eventSendPolicy = new f.c(3, 120000L, 15000L, 5, 172800000L, 300000L);
        eventQueueFactory = new k(z_2.a());
      }
      e.f.c.c.p.e.b networkStatusProvider = new e.f.c.c.p.e.b();
      return new e.f.c.c.e.b<>(
          new n(logTag, threadTag, eventQueueFactory, null, eventSendPolicy,
              networkStatusProvider));
    }

    /**
     * Codes from getNetworkType: 2 gives "2g", 3 "3g", 5 "4g", 4 "wifi". Both 0 (no network) and 1
     * give "mobile".
     */
    public static String getNetworkName(Context context) {
      int type = getNetworkType(context);
      switch (type) {
        case 2:
          return "2g";
        case 3:
          return "3g";
        case 5:
          return "4g";
        case 4:
          return "wifi";
        default:
          return "mobile";
      }
    }

    /**
     * Locks on the manager class itself, not z_2.class, so it does not wait on the queue getters.
     */
    public static e.f.c.c.k.e.c getStatsEventManager() {
      if (statsEventManager == null) {
        synchronized (e.f.c.c.k.e.c.class) {
          if (statsEventManager == null) {
            statsEventManager = new e.f.c.c.k.e.c();
          }
        }
      }
      return statsEventManager;
    }

    /**
     * Looks up the adapter class name in MediationAdapterRegistry.networkByAdapter first. On a
     * miss, it tries a fixed list of root-package tests in order, and the first match wins. A null
     * class name, or one that matches nothing, gives AdNetwork.UNKNOWN.
     */
    @NotNull
    public static final AdNetwork getAdNetwork(@NotNull AdResponse adResponse) {
      final String baseAdClassName = adResponse.getBaseAdClassName();
      AdNetwork adNetwork = AdNetwork.UNKNOWN;
      if (baseAdClassName != null) {
        Object knownNetwork = MediationAdapterRegistry.networkByAdapter.get(baseAdClassName);
        if (knownNetwork == null) {
          if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "applovin")) {
            knownNetwork = AdNetwork.APPLOVIN;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "Google")) {
            knownNetwork = AdNetwork.ADMOB;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "smaato")) {
            knownNetwork = AdNetwork.SMAATO;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "facebook")) {
            knownNetwork = AdNetwork.FACEBOOK;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "Fyber")) {
            knownNetwork = AdNetwork.INNERACTIVE;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "ironsource")) {
            knownNetwork = AdNetwork.IRONSOURCE;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "unity")) {
            knownNetwork = AdNetwork.UNITY;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "HyBid")) {
            knownNetwork = AdNetwork.PUBNATIVE;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "yandex")) {
            knownNetwork = AdNetwork.YANDEX;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "mytarget")) {
            knownNetwork = AdNetwork.MYTARGET;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "verizon")) {
            knownNetwork = AdNetwork.VERIZON;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "vungle")) {
            knownNetwork = AdNetwork.VUNGLE;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "bidmachine")) {
            knownNetwork = AdNetwork.BIDMACHINE;
          } else if (MediationAdapterRegistry.isSameRootPackage(baseAdClassName, "inmobi")) {
            knownNetwork = AdNetwork.INMOBI;
          } else {
            knownNetwork = AdNetwork.UNKNOWN;
          }
        }
        adNetwork = (AdNetwork) knownNetwork;
      }
      return adNetwork;
    }

    /**
     * Event store built on first use and shared by the trackUrl and trackFailed branches of
     * a(Uri).
     */
    public static e.f.c.c.o.a getEventStore() {
      if (fileCache == null) {
        synchronized (e.f.c.c.o.a.class) {
          if (fileCache == null) {
            fileCache = new e.f.c.c.o.b(z_2.a(), new e.f.c.c.o.f(z_2.a()));
          }
        }
      }
      return fileCache;
    }

    @Nullable
    public static final String getCreativeId(@NotNull AdResponse adResponse) {
      // The network creative id wins, then the DSP one, then the base creative id. The last is
      // returned even when it is null or empty.
      return TextHelper.isNotNullOrEmpty(adResponse.getNwkCreativeId()) ?
          adResponse.getNwkCreativeId()
          : TextHelper.isNotNullOrEmpty(adResponse.getDspCreativeId()) ?
              adResponse.getDspCreativeId() : adResponse.getCreativeId();
    }

    /**
     * Returns a File under the cache directory and creates the parent directories as a side
     * effect. With byProcess, the directory name starts with the current process name, so each
     * process gets its own cache.
     */
    public static File getCacheFile(Context context, boolean byProcess, String cachePath,
        String fileName) {
      File cacheDir = context == null ? null : context.getCacheDir();
      String path = null;
      if (cacheDir != null) {
        path = cacheDir.getPath();
      }
      // The process name is cached in t_2.a. It is looked up in the running process list first,
      // and read from /proc/<pid>/cmdline only if no entry matches this pid.
      if (byProcess) {
        String processName = t_2.a;
        if (TextUtils.isEmpty(processName)) {
          boolean found = false;
          try {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
              if (info.pid == myPid) {
                if (r_2.b()) {
                  r_2.d("Process", "processName = " + info.processName);
                }
                processName = info.processName;
                t_2.a = processName;
                found = true;
                break;
              }
            }
          } catch (Exception error) {
            error.printStackTrace();
          }
          if (!found) {
            // Fall back to the command line of the current process
            String cmdline = null;
            BufferedReader reader = null;
            try {
              reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                  + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
              StringBuilder builder = new StringBuilder();
              int read;
              // Reading stops at the first NUL character (read returns 0) or at end of file, so
              // only the process name part of cmdline is kept.
              while ((read = reader.read()) > 0) {
                builder.append((char) read);
              }
              if (r_2.b()) {
                r_2.d("Process", "get processName = " + builder.toString());
              }
              cmdline = builder.toString();
            } catch (Throwable ignored) {
            }
            if (reader != null) {
              try {
                reader.close();
              } catch (Exception ignored) {
              }
            }
            t_2.a = cmdline;
            processName = cmdline;
          }
        }
        // For example process "app:x" and cachePath "ads" give "/app:x-ads". This is appended to
        // the cache directory path.
        cachePath = "/" + processName + "-" + cachePath;
      }
      String dirPath = path + cachePath;
      File file = new File(dirPath);
      if (!file.exists()) {
        file.mkdirs();
      }
      return new File(dirPath, fileName);
    }

    /**
     * Picks the server extras that identify the placement. The choice is made by the ordinal of
     * the resolved AdNetwork, so reordering that enum changes which keys are read. Values can be
     * null when the key is missing.
     */
    @NotNull
    public static final Map<String, String> getLineItems(@NotNull AdResponse adResponse) {
      Map<String, String> serverExtrasMap = adResponse.getServerExtras();
      AdNetwork network = getAdNetwork(adResponse);
      Map<String, String> lineItems = new LinkedHashMap<>();
      switch (network.ordinal()) {
        case 1:
          lineItems.put("line_item_1", serverExtrasMap.get("zone_id"));
          break;
        case 2:
          lineItems.put("line_item_1", serverExtrasMap.get("placement_id"));
          break;
        case 3:
          String adunit = serverExtrasMap.get("adUnitID");
          // Falls back to "adunit" when "adUnitID" is missing.
          if (adunit == null) {
            adunit = serverExtrasMap.get("adunit");
          }
          lineItems.put("line_item_1", adunit);
          break;
        case 5:
          lineItems.put("line_item_1", serverExtrasMap.get("appID"));
          lineItems.put("line_item_2", serverExtrasMap.get("spotID"));
          break;
        case 7:
          lineItems.put("line_item_1", serverExtrasMap.get("applicationKey"));
          lineItems.put("line_item_2", serverExtrasMap.get("placementName"));
          break;
        case 8:
        case 16:
          break;
        case 9:
          lineItems.put("line_item_1", serverExtrasMap.get("adSpaceId"));
          lineItems.put("line_item_2", serverExtrasMap.get("sma_ub_unique_id"));
          break;
        case 11:
          lineItems.put("line_item_1", serverExtrasMap.get("gameId"));
          lineItems.put("line_item_2", serverExtrasMap.get("zoneId"));
          break;
        case 12:
          lineItems.put("line_item_1", serverExtrasMap.get("blockID"));
          break;
        case 13:
          lineItems.put("line_item_1", serverExtrasMap.get("slotId"));
          break;
        case 14:
          lineItems.put("line_item_1", serverExtrasMap.get("pn_app_token"));
          lineItems.put("line_item_2", serverExtrasMap.get("pn_zone_id"));
          break;
        case 15:
          lineItems.put("line_item_1", serverExtrasMap.get("placementId"));
          lineItems.put("line_item_2", serverExtrasMap.get("siteId"));
          break;
        case 18:
          lineItems.put("line_item_1", serverExtrasMap.get("accountid"));
          lineItems.put("line_item_2", serverExtrasMap.get("placementid"));
          break;
        case 19:
          lineItems.put("line_item_1", serverExtrasMap.get("appId"));
          lineItems.put("line_item_2", serverExtrasMap.get("pid"));
          lineItems.put("line_item_3", serverExtrasMap.get("pids"));
          break;
        case 20:
          lineItems.put("line_item_1", serverExtrasMap.get("ad_unit_id"));
          lineItems.put("line_item_2", serverExtrasMap.get("asset_key"));
          break;
        case 21:
          lineItems.put("line_item_1", serverExtrasMap.get("app_id"));
          lineItems.put("line_item_2", serverExtrasMap.get("ad_placement_id"));
          break;
        case 23:
          lineItems.put("line_item_1", serverExtrasMap.get("placementName"));
          break;
        default:
          break;
      }
      return lineItems;
    }

    /**
     * For example a user agent "UA" with magicVer 3 becomes "UA open_news open_news_u_s/3". A null
     * WebView or an empty user agent gives "".
     */
    public static String buildUserAgent(WebView webView, int magicVer) {
      if (webView == null) return "";
      WebSettings settings = webView.getSettings();
      String ua = settings.getUserAgentString();
      if (TextUtils.isEmpty(ua)) return "";
      StringBuilder sb = new StringBuilder(ua);
      sb.append(" open_news");
      sb.append(" open_news_u_s/");
      sb.append(magicVer);
      ua = sb.toString();
      return ua;
    }

    /**
     * Checks the network against the allowed set for the ad type and bid type, using ordinals.
     * AdType 0, 1 and 2 read the banner, interstitial and rewarded configs. BidType 0 reads the
     * pre-bid set, 2 reads the post-bid set, and 1 allows only AdNetwork.MOPUB. Missing config at
     * any level gives false.
     */
    public static final boolean isAdAllowedForNetwork(@Nullable AdsConfigDto adsConfigDto, @NotNull AdType adType, @NotNull BidType bidType, @NotNull AdNetwork adNetwork) {
      Set<String> networks;
      switch (adType.ordinal()) {
        case 0:
          switch (bidType.ordinal()) {
            case 0:
              if (adsConfigDto != null) {
                BannerConfigDto bannerConfigDto = adsConfigDto.getBannerConfig();
                if (bannerConfigDto != null) {
                  BannerConfigDto.PreBidConfigDto preBidConfigDto = bannerConfigDto.getPreBidConfig();
                  if (preBidConfigDto != null) {
                    networks = preBidConfigDto.getNetworks();
                    if (networks != null) {
                      // Membership is tested with adNetwork.key, not the enum name.
                      return networks.contains(adNetwork.key);
                    }
                  }
                }
              }
              break;
            case 1:
              if (adNetwork == AdNetwork.MOPUB) {
                return true;
              }
              break;
            case 2:
              if (adsConfigDto != null) {
                BannerConfigDto bannerConfigDto = adsConfigDto.getBannerConfig();
                if (bannerConfigDto != null) {
                  BannerConfigDto.PostBidConfigDto postBidConfigDto = bannerConfigDto.getPostBidConfig();
                  if (postBidConfigDto != null) {
                    networks = postBidConfigDto.getNetworks();
                    if (networks != null) {
                      return networks.contains(adNetwork.key);
                    }
                  }
                }
              }
              break;
            default:
              throw new w.e_2();
          }
          break;
        case 1:
          switch (bidType.ordinal()) {
            case 0:
              if (adsConfigDto != null) {
                InterstitialConfigDto interstitialConfigDto = adsConfigDto.getInterstitialConfig();
                if (interstitialConfigDto != null) {
                  InterstitialConfigDto.PreBidConfigDto interstitialPreBidConfigDto = interstitialConfigDto.getPreBidConfig();
                  if (interstitialPreBidConfigDto != null) {
                    networks = interstitialPreBidConfigDto.getNetworks();
                    if (networks != null) {
                      return networks.contains(adNetwork.key);
                    }
                  }
                }
              }
              break;
            case 1:
              if (adNetwork == AdNetwork.MOPUB) {
                return true;
              }
              break;
            case 2:
              if (adsConfigDto != null) {
                InterstitialConfigDto interstitialConfigDto = adsConfigDto.getInterstitialConfig();
                if (interstitialConfigDto != null) {
                  InterstitialConfigDto.PostBidConfigDto interstitialPostBidConfigDto = interstitialConfigDto.getPostBidConfig();
                  if (interstitialPostBidConfigDto != null) {
                    networks = interstitialPostBidConfigDto.getNetworks();
                    if (networks != null) {
                      return networks.contains(adNetwork.key);
                    }
                  }
                }
              }
              break;
            default:
              throw new w.e_2();
          }
          break;
        case 2:
          switch (bidType.ordinal()) {
            case 0:
              if (adsConfigDto != null) {
                RewardedConfigDto rewardedConfigDto = adsConfigDto.getRewardedConfig();
                if (rewardedConfigDto != null) {
                  RewardedConfigDto.PreBidConfigDto rewardedPreBidConfigDto = rewardedConfigDto.getPreBidConfig();
                  if (rewardedPreBidConfigDto != null) {
                    networks = rewardedPreBidConfigDto.getNetworks();
                    if (networks != null) {
                      return networks.contains(adNetwork.key);
                    }
                  }
                }
              }
              break;
            case 1:
              if (adNetwork == AdNetwork.MOPUB) {
                return true;
              }
              break;
            case 2:
              if (adsConfigDto != null) {
                RewardedConfigDto rewardedConfigDto = adsConfigDto.getRewardedConfig();
                if (rewardedConfigDto != null) {
                  RewardedConfigDto.PostBidConfigDto rewardedPostBidConfigDto = rewardedConfigDto.getPostBidConfig();
                  if (rewardedPostBidConfigDto != null) {
                    networks = rewardedPostBidConfigDto.getNetworks();
                    if (networks != null) {
                      return networks.contains(adNetwork.key);
                    }
                  }
                }
              }
              break;
            default:
              throw new w.e_2();
          }
          break;
        // AdType ordinal 3 is never allowed. Ordinals beyond it throw w.e_2.
        case 3:
          break;
        default:
          throw new w.e_2();
      }
      return false;
    }

    public static String encodeBase64(String value) {
      String encoded = "";
      if (TextUtils.isEmpty(value)) {
        return encoded;
      }
      // getBytes uses the platform default charset, the same charset decodeBase64 uses to rebuild
      // the string.
      final byte[] valueByte = value.getBytes();
      encoded = Base64.encodeToString(valueByte, Base64.URL_SAFE | Base64.NO_WRAP);
      return encoded;
    }

    /**
     * True as soon as AdNetworkFilter accepts any entry in networks. A null or empty set gives
     * false.
     */
    public static final boolean isNetworkAllowed(@Nullable Set<String> networks, @NotNull AdType adType, @NotNull BidType adProvider, @NotNull Map<String, ? extends AdsController> adNetworkConfigsMap) {
      if (networks != null) {
        AdNetworkFilter filter = new AdNetworkFilter(adNetworkConfigsMap, adType, adProvider);
        for (String network : networks) {
          if ((Boolean) filter.invoke(network)) {
            return true;
          }
        }
        return false;
      }
      return false;
    }

    /**
     * Returns the first non-loopback address of the requested family in interface order,
     * upper-cased. Returns "" when no such address exists or the enumeration fails.
     */
    public static String getIpAddress(boolean isIpv4) {
      try {
        List intf = Collections.list(NetworkInterface.getNetworkInterfaces());
        Iterator objectIterator = intf.iterator();
        while (objectIterator.hasNext()) {
          NetworkInterface iaf = (NetworkInterface) objectIterator.next();
          List addrs = Collections.list(iaf.getInetAddresses());
          Iterator addressIterator = addrs.iterator();
          while (addressIterator.hasNext()) {
            InetAddress addr = (InetAddress) addressIterator.next();

            if (!addr.isLoopbackAddress()) {
              String sAddr = addr.getHostAddress().toUpperCase();
              boolean isIPv4 = addr instanceof Inet4Address;
              if (isIpv4) {
                if (isIPv4)
                  return sAddr;
              } else {
                if (!isIPv4) {
                  // Drops an IPv6 scope suffix. For example "FE80::1%WLAN0" becomes "FE80::1".
                  int delim = sAddr.indexOf('%');
                  return delim < 0 ? sAddr : sAddr.substring(0, delim);
                }
              }
            }
          }
        }
      } catch (Throwable ignored) {

      }
      return "";
    }

    /**
     * A null value is never in range. A null bound means that side is open. includeStart and
     * includeEnd make the bounds inclusive. For example 5 within [5, 10) is true, and 10 within
     * [5, 10) is false.
     */
    public static final <T extends Comparable<? super T>> boolean isInRange(@Nullable T value, @Nullable T from, boolean includeStart, @Nullable T to, boolean includeEnd) {
      if (value != null) {
        if (from != null) {
          int compareTo = value.compareTo(from);
          // With an inclusive start only a value below from fails. With an exclusive start, equal
          // to from fails too.
          if (includeStart ? compareTo < 0 : compareTo <= 0) {
            return false;
          }
        }
        if (to == null) {
          return true;
        }
        int compareTo = value.compareTo(to);
        return !(includeEnd ? compareTo > 0 : compareTo >= 0);
      }
      return false;
    }

    /**
     * When listFiles returns null, an empty mutable LinkedList is returned. Otherwise the list is
     * a fixed-size view over the array, sorted with comparator e.f.c.c.q.o, and it cannot grow or
     * shrink.
     */
    public static List<File> getSortedFiles(File dir) {
      List<File> list = new LinkedList<>();
      File[] files = dir.listFiles();
      if (files != null) {
        list = Arrays.asList(files);
        Collections.sort(list, new e.f.c.c.q.o(null));
      }
      return list;
    }

    // The mask marks which of the range arguments take their default values.
    public static boolean isInTimeRange(Long value, TimeUnit timeUnit, Long from, boolean includeStart, Long to, boolean includeEnd, int mask) {
      // Mask bits: 2 opens the start at timeUnit.convert(Long.MIN_VALUE), 4 forces the start
      // inclusive, 8 opens the end at timeUnit.convert(Long.MAX_VALUE), 16 forces the end
      // inclusive. For example mask 10 replaces both bounds and keeps the given flags.
      Long start = (mask & 2) != 0 ? Long.valueOf(timeUnit.convert(Long.MIN_VALUE, TimeUnit.MILLISECONDS)) : from;
      boolean startIncluded = (mask & 4) != 0 ? true : includeStart;
      Long end = (mask & 8) != 0 ? Long.valueOf(timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS)) : to;
      boolean endIncluded = (mask & 0x10) != 0 ? true : includeEnd;
      return isInRange(value, start, startIncluded, end, endIncluded);
    }

    /**
     * Returns null when either path is blank. Otherwise it returns every path processed,
     * directories included, up to the first entry that fails. The zip file is closed in the
     * finally block even on error.
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
      File srcFile = isBlank(zipFilePath) ? null : new File(zipFilePath);
      File destFile = isBlank(destDirPath) ? null : new File(destDirPath);
      List<File> fileList = null;
      if (srcFile != null && destFile != null) {
        fileList = new ArrayList<>();
        ZipFile zipFile = new ZipFile(srcFile);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        try {
          if (isBlank(null)) {
            // Extracts entries in archive order.
            while (entries.hasMoreElements()) {
              ZipEntry entry = entries.nextElement();
              String entryName = entry.getName();
              // Entries whose name contains "../" are logged and skipped, so nothing is written
              // outside destDir through them. Later entries still run.
              if (entryName.contains("../")) {
                r_2.h("ZipUtils", "entryName: " + entryName + " is dangerous!");
              } else if (!extractZipEntry(destFile, fileList, zipFile, entry, entryName)) {
                break;
              }
            }
          } else {
            while (entries.hasMoreElements()) {
              ZipEntry entry = entries.nextElement();
              String entryName = entry.getName();
              if (entryName.contains("../")) {
                r_2.h("ZipUtils", "entryName: " + entryName + " is dangerous!");
              } else if (entryName.contains(null)
                  && !extractZipEntry(destFile, fileList, zipFile, entry, entryName)) {
                break;
              }
            }
          }
        } finally {
          zipFile.close();
        }
      }
      return fileList;
    }

    /**
     * 转为SafetyInfo
     */
    @NotNull
    public static final SafetyInfo toSafetyInfo(@NotNull ImpressionData impressionData) {
      // A null creative id becomes "", so SafetyInfoImpl always receives a string.
      String creativeId = impressionData.getCreativeId();
      return new SafetyInfoImpl(
          impressionData.getId(),
          impressionData.getAdType(),
          creativeId == null ? "" : creativeId, impressionData.getNetwork());
    }

    /**
     * Diagnostic run that only logs. It needs a non-null z_2.a() and flag r_2.a to be true. It
     * logs the process name, the provider registration, the required permissions and the dynamic
     * permission situation.
     */
    public static void checkInitConfiguration() {
      Context context = z_2.a();
      if (context == null) {
        return;
      }
      if (!r_2.a) {
        return;
      }
      String processName = "unknown";
      try {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
          for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == myPid) {
              processName = info.processName;
              break;
            }
          }
        }
      } catch (Throwable ignored) {
      }
      r_2.i("TTAdSdk-InitChecker", "Current process name\uff1a" + processName);
      r_2.i("TTAdSdk-InitChecker",
          "The pangolin sdk access, the environment is debug, the initial configuration detection starts");
      String packageName = context.getPackageName();
      int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
      PackageManager packageManager = context.getPackageManager();
      // The boolean result is not used here. The check is run for its log lines.
      checkProviderRegistered(context);
      boolean permissionOk = true;
      try {
        // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions.
        String[] requestedPermissions = packageManager.getPackageInfo(packageName, 4096).requestedPermissions;
        if (requestedPermissions == null || requestedPermissions.length <= 0) {
          r_2.i("TTAdSdk-InitChecker",
              "The uses-permission configuration in AndroidManifest.xml is missing, please refer to the access documentation");
        } else {
          // Starts with the three required permissions and removes each one the manifest declares.
          // What remains is reported as missing.
          List<String> missingPermissions = new ArrayList<>();
          missingPermissions.add("android.permission.INTERNET");
          missingPermissions.add("android.permission.ACCESS_NETWORK_STATE");
          missingPermissions.add("android.permission.WAKE_LOCK");
          for (String permission : requestedPermissions) {
            if (permission != null) {
              missingPermissions.remove(permission);
            }
          }
          if (missingPermissions.isEmpty()) {
            r_2.i("TTAdSdk-InitChecker", "AndroidManifest.xml permissions configuration is normal");
          } else {
            for (String permission : missingPermissions) {
              permissionOk = false;
              r_2.i("TTAdSdk-InitChecker",
                  "    May be missing permissions\uff1a" + permission
                      + "\uff0cPlease refer to the access documentation");
            }
          }
        }
      } catch (Throwable error) {
        r_2.g("TTAdSdk-InitChecker",
            "The usage-permission configuration error in AndroidManifest.xml, please refer to the access documentation",
            error);
      }
      try {
        int sdkInt = Build.VERSION.SDK_INT;
        // Logged when either the device or the target SDK is below 23, the level where runtime
        // permissions begin.
        if (sdkInt < 23 || targetSdkVersion < 23) {
          r_2.i("TTAdSdk-InitChecker",
              "No adaptation required for dynamic permissions\uff1atarget=" + targetSdkVersion + "&phone="
                  + sdkInt + ", require=23");
        }
      } catch (Throwable error) {
        r_2.g("TTAdSdk-InitChecker",
            "The dynamic permission is abnormal. Please check and read the access document in detail\uff1a ",
            error);
      }
      if (!permissionOk) {
        r_2.i("TTAdSdk-InitChecker",
            "You have not configured permission, please refer to the access documentation, otherwise it will affect the conversion");
      }
      r_2.i("TTAdSdk-InitChecker", "End of pangolin sdk initial configuration test");
    }

    // The mask marks which of the range arguments take their default values.
    public static Comparable valueOrDefault(Comparable value, Comparable from, boolean includeStart, Comparable to, boolean includeEnd, Comparable defaultValue, int mask) {
      // Mask bits here differ from isInTimeRange: 1 opens the start, 2 forces the start inclusive,
      // 4 opens the end, 8 forces the end inclusive. A null or out-of-range value returns
      // defaultValue.
      Comparable start = (mask & 1) != 0 ? null : from;
      boolean startIncluded = (mask & 2) != 0 ? true : includeStart;
      Comparable end = (mask & 4) != 0 ? null : to;
      boolean endIncluded = (mask & 8) != 0 ? true : includeEnd;
      if (!isInRange(value, start, startIncluded, end, endIncluded)) return defaultValue;
      return value;
    }

    /**
     * Calls callback.a() after a successful start and callback.a(error) on failure. A null context
     * does nothing and calls no callback.
     */
    public static void startActivitySafely(Context context, Intent intent, e.f.c.c.q.g callback) {
      if (context != null) {
        try {
          if (!(context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity
            // from a context that is not an Activity.
            intent.addFlags(268435456);
          }
          context.startActivity(intent);
          if (callback != null) {
            callback.a();
          }
        } catch (Throwable error) {
          if (callback != null) {
            callback.a(error);
          }
        }
      }
    }

    /**
     * 1 gives true and 0 gives false. null and any other number keep defaultValue.
     */
    public static final boolean toBoolean(@Nullable Integer value, boolean defaultValue) {
      if (value != null) {
        if (value == 1) defaultValue = true;
        else if (value == 0) defaultValue = false;
      }
      return defaultValue;
    }

    /**
     * Forwards the URI to tTAndroidObject.i only when the scheme equals the fixed string and the
     * host is a key of i0.G. Errors from the forward are logged, not thrown.
     */
    public static void handleBridgeUri(Uri uri, i0 tTAndroidObject) {
      if (tTAndroidObject != null) {
        boolean isHandle = false;
        try {
          if ("bytedance".equals(uri.getScheme())) {
            String methodName = uri.getHost();
            if (i0.G.containsKey(methodName)) {
              isHandle = true;
            }
          }
        } catch (Exception exception) {
          isHandle = false;
        }
        if (isHandle) {
          try {
            tTAndroidObject.i(uri);
          } catch (Exception e2) {
            r_2.h("WebView", "TTAndroidObj handleUri exception: " + e2);
          }
        }
      }
    }

    // The mask marks which of the range arguments take their default values.
    public static long timeInRangeOrDefault(Long value, TimeUnit timeUnit, Long from, boolean includeStart, Long to, boolean includeEnd, long defaultValue, int mask) {
      // Same mask bits as isInTimeRange. A null or out-of-range value is replaced by defaultValue
      // before unboxing, so the result is never a null unboxing.
      Long start = (mask & 2) != 0 ? Long.valueOf(timeUnit.convert(Long.MIN_VALUE, TimeUnit.MILLISECONDS)) : from;
      boolean startIncluded = (mask & 4) != 0 ? true : includeStart;
      Long end = (mask & 8) != 0 ? Long.valueOf(timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS)) : to;
      boolean endIncluded = (mask & 0x10) != 0 ? true : includeEnd;
      Long fallback = defaultValue;
      if (!isInRange(value, start, startIncluded, end, endIncluded)) {
        value = fallback;
      }
      return value.longValue();
    }

    /**
     * 不允许为空
     */
    public static void requireNonNull(Object cond, String tips) {
      // Throws IllegalArgumentException with the given message, not NullPointerException.
      if (cond == null) {
        throw new IllegalArgumentException(tips);
      }
    }

    /**
     * Sends a delete to the "clean" path of the given file. What the provider removes is decided
     * on its side.
     */
    public static void cleanAll(String fileName) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          resolver.delete(Uri.parse(getSpBaseUri() + "clean" + buildFileNameQuery(fileName)),
              null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    /**
     * Deletes through the "long/" type path, matching the URI used by putLong and getLong.
     */
    public static void removeLong(String fileName, String key) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          resolver.delete(
              Uri.parse(getSpBaseUri() + "long/" + key + buildFileNameQuery(fileName)),
              null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    /**
     * Writes are synchronized on ProviderHelper.class. The value travels in ContentValues under
     * "value", and the type segment in the path tells the provider how to store it.
     */
    public static synchronized void putBoolean(String fileName, String key, Boolean value) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          Uri uri = Uri.parse(
              getSpBaseUri() + "boolean/" + key + buildFileNameQuery(fileName));
          ContentValues values = new ContentValues();
          values.put("value", value);
          resolver.update(uri, values, null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    public static synchronized void putFloat(String fileName, String key, Float value) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          Uri uri = Uri.parse(getSpBaseUri() + "float/" + key + buildFileNameQuery(fileName));
          ContentValues values = new ContentValues();
          values.put("value", value);
          resolver.update(uri, values, null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    public static synchronized void putInt(String fileName, String key, Integer value) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          Uri uri = Uri.parse(getSpBaseUri() + "int/" + key + buildFileNameQuery(fileName));
          ContentValues values = new ContentValues();
          values.put("value", value);
          resolver.update(uri, values, null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    public static synchronized void putLong(String fileName, String key, Long value) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          Uri uri = Uri.parse(getSpBaseUri() + "long/" + key + buildFileNameQuery(fileName));
          ContentValues values = new ContentValues();
          values.put("value", value);
          resolver.update(uri, values, null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    public static synchronized void putString(String fileName, String key, String value) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          Uri uri = Uri.parse(getSpBaseUri() + "string/" + key + buildFileNameQuery(fileName));
          ContentValues values = new ContentValues();
          values.put("value", value);
          resolver.update(uri, values, null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    /**
     * Stores the set as its toString text, "[a, b]", with each comma inside a value replaced by
     * "__COMMA__" so getStringSet can split the text back. A null set throws inside the try and
     * nothing is written.
     */
    public static synchronized void putStringSet(String fileName, String key, Set<String> value) {
      if (!isSpAvailable()) return;
      try {
        ContentResolver resolver = getSpResolver();
        if (resolver != null) {
          Uri uri = Uri.parse(getSpBaseUri() + "string_set/" + key + buildFileNameQuery(fileName));
          ContentValues values = new ContentValues();
          Set<String> newValues = new HashSet<>();
          for (String v : value) {
            newValues.add(v.replace(",", "__COMMA__"));
          }
          values.put("value", newValues.toString());
          resolver.update(uri, values, null, null);
        }
      } catch (Throwable ignored) {
      }
    }

    /**
     * Decides whether "model" and "gaid" are written, from m.p.f() and z_2.i().R. When R is 1, or
     * R is -1 and d.F() holds, they are written only if appAction is neither 1 nor -1. Otherwise
     * they are written unless R is -1 and appAction is 1.
     */
    public static void putDeviceInfoConditionally(JSONObject jd) throws JSONException {
      int appAction = m.p.f();
      int appStatus = z_2.i().R;
      // For example R = 1 with appAction 0 takes this branch, passes the inner check and calls
      // putDeviceModelAndGaid, which still depends on m.p.g().
      if (appStatus == -1 && d.F() || z_2.i().R == 1) {
        if (appAction != 1 && appAction != -1) {
          putDeviceModelAndGaid(jd);
        }
      } else {
        if (z_2.i().R == 1 && appAction == 0) {
          jd.put("model", Build.MODEL);
          jd.put("gaid", e.b.a.a.a.b.a.a().b());
          return;
        }
        // Together with the next line this skips writing in the listed R and appAction pairs.
        // Every other combination reaching here calls putDeviceModelAndGaid.
        boolean isNotTonghua = z_2.i().R == 1 && (appAction == 1 || appAction == -1);
        boolean isNotTihuo = z_2.i().R == -1 && appAction == 1;
        if (!isNotTonghua && !isNotTihuo) {
          putDeviceModelAndGaid(jd);
        }
      }
    }

    /**
     * 条件必须为true
     */
    public static void require(boolean condition, String tips) {
      if (!condition) {
        throw new IllegalArgumentException(tips);
      }
    }
  }
}
