/*
 * Builds a feed-style express ad around a BackupExpressView and wires up its rendering, show
 * reporting, click handling and dislike handling. The constructor calls initView, which creates
 * the view and then calls bindView. bindView registers a fallback renderer that inflates a native
 * layout chosen by the ad's template and image mode. It also creates a tracker for one interaction
 * type, attaches a show-detecting ExpressContainer and installs two click listeners. The fields
 * adData, interactionTracker, dislikeView and dislikeDialog are shared state, and the fallback
 * renderer reads them when it runs, not when it is registered. Callers set listeners and dislike
 * handlers, call render, and call destroy to release the view.
 */
package app.ad.feed.backup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;

import app.ads.AdHelper;
import app.ad.sdk.core.dislike.DislikeView;
import ad.event.provider.ProviderHelper;
import app.ad.sdk.core.image.ImageLoader;
import app.ad.sdk.core.main.AdManager;
import app.ad.sdk.core.main.ExpressContainer;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.main.model.AppInfo;
import app.ad.sdk.core.util.DebugLog;
import app.ad.sdk.core.util.DeviceUtils;
import app.ad.sdk.core.util.ResourceUtils;
import app.ad.sdk.core.util.ScreenInfo;
import app.lib.track.express.event.tracker.ExpressTracker;
import app.lib.track.express.event.tracker.InteractionTracker;
import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The public fields double as shared state: the fallback renderer inside bindView reads them
 * through FeedExpressAd.this each time it runs, so reassigning one changes what a later fallback
 * render sees.
 */
public class FeedExpressAd extends ExpressAdBase {

    /**
     * Created once in initView. render and both setExpressInteractionListener overloads
     * dereference it without a null check, so they rely on the constructor having run initView.
     */
    public BackupExpressView expressView;
    /**
     * Replaced on every bindView call. When it is null, the getters below return null, or -1 for
     * the int values.
     */
    public AdInfo adData;
    /**
     * Final, and read directly by the show callback, the tracker and both click listeners built in
     * bindView. bindView takes no context parameter, so it relies on this field.
     */
    public final Context context;
    /**
     * Field initializers run before the constructor body, so initView already sees this value.
     * Changing it later does not affect the view, tracker or listeners built earlier.
     */
    public String adType = "embeded_ad";
    /**
     * Stays null unless the ad's interactionType is 4. The fallback renderer and both click
     * listeners receive whatever value it holds when they read it.
     */
    public InteractionTracker interactionTracker;
    public TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    public TTDislikeDialogAbstract dislikeDialog;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    /**
     * Created lazily by setDislikeCallback and reused afterwards, so repeated calls only swap its
     * callback.
     */
    public DislikeView dislikeView;

    public FeedExpressAd(Context context, AdInfo info, AdSlot adSlot) {
        // Must be assigned before initView, because bindView's show callback and click listeners
        // use this field rather than a parameter.
        this.context = context;
        adData = info;

        initView(context, info, adSlot);
    }

    public void initView(Context context, AdInfo info, AdSlot adSlot) {
        // Uses the adType field, already "embeded_ad" here because field initializers run before
        // the constructor body.
        expressView = new BackupExpressView(context, info, adSlot, adType);
        bindView(expressView, adData);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindView(BackupExpressView expressView, AdInfo info) {
        adData = info;
        // The listener does nothing now; it only captures this instance. All of its reads of
        // adData, interactionTracker, dislikeView and dislikeDialog happen later, when the view
        // asks for a fallback render.
        expressView.setBackupListener( new BackupInteractionListener() {
            @Override
            public boolean renderBackup(BackupExpressView backupView, int type) {
                // prepareView runs before the fallback view is built. A new FeedBackupView is
                // created on every call, so each fallback render starts from an empty view.
                backupView.prepareView();
                FeedBackupView backup = new FeedBackupView(backupView.getContext());
                // These locals copy the current field values at render time. A tracker assigned
                // after bindView registered this listener is therefore still picked up.
                AdInfo adData = FeedExpressAd.this.adData;
                InteractionTracker interactionTracker = FeedExpressAd.this.interactionTracker;
                DebugLog.debug("FeedExpressBackupView", "show backup view");
                backup.setBackgroundColor(Color.WHITE);
                backup.adData = adData;
                backup.expressView = backupView;
                backup.interactionTracker = interactionTracker;
                // The display type derived from materialType is the key for both the backup config
                // and the show-mode lookup below.
                backup.displayType = DeviceUtils.getDisplayType(adData.materialType);
                backup.backupConfig = AdManager.getInstance().getBackupConfig(backup.displayType);
                int showMode = AdManager.getInstance().getShowMode(backup.displayType);
                // Show mode 3 disables video. Mode 1 enables video only on Wi-Fi, and mode 2 on
                // LTE or Wi-Fi. In any other case, such as mode 1 on mobile data, videoEnabled is
                // left at whatever value it already held.
                if (3 == showMode) {
                    backup.videoEnabled = false;
                } else if (1 == showMode) {
                    if (ProviderHelper.isWifiNetwork(backup.context)) {
                        backup.videoEnabled = true;
                    }
                } else if (2 == showMode) {
                    if (ProviderHelper.isLteNetwork(backup.context) || ProviderHelper.isWifiNetwork(backup.context)) {
                        backup.videoEnabled = true;
                    }
                }
                // The size config whose imageMode equals the ad's image mode is chosen, falling
                // back to the first entry when none matches. Its ratio is used only when the
                // expected height is missing.
                int mode = backup.adData.imageMode;
                BackupSizeConfig[] configs = FeedBackupView.sizeConfigs;
                BackupSizeConfig config = configs[0];
                try {
                    for (BackupSizeConfig c : configs) {
                        if (c.imageMode == mode) {
                            config = c;
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                }
                // The expected express size, in dp, is converted to pixels and stored both in the
                // locals and on the backup view, which later branches read for sizing.
                int width = backup.width = ScreenInfo.dpToPx(backup.context, backup.expressView.getExpectExpressWidth());
                int height = backup.height = ScreenInfo.dpToPx(backup.context, backup.expressView.getExpectExpressHeight());
                // A non-positive expected width falls back to the current screen width.
                if (width <= 0) {
                    ScreenInfo.updateScreenSize(backup.context);
                    backup.width = width = ScreenInfo.screenWidth;
                }
                if (height <= 0) {
                    // The height is derived from the width and the config's aspect ratio. For
                    // example, a width of 1080 with a ratio of 2.0 gives a height of 540,
                    // truncated by intValue.
                    backup.height = height = Float.valueOf(width / config.ratio).intValue();
                }
                // Scale down to the screen width, keeping the aspect ratio
                if (width > 0) {
                    ScreenInfo.updateScreenSize(backup.context);
                    if (width > ScreenInfo.screenWidth) {
                        ScreenInfo.updateScreenSize(backup.context);
                        // backup.width still equals width at this point. For example, a width of
                        // 1200 on a 1080-pixel screen gives a ratio of 0.9, so a height of 600
                        // becomes 540 and the width becomes 1080.
                        float ratio = (float) ScreenInfo.screenWidth / (float) backup.width;
                        ScreenInfo.updateScreenSize(backup.context);
                        backup.width = ScreenInfo.screenWidth;
                        backup.height = height = Float.valueOf(height * ratio).intValue();
                    }
                }
                // Existing layout params are reused and resized. Centre gravity applies only when
                // they are FrameLayout params, which a freshly created ViewGroup.LayoutParams
                // never is.
                ViewGroup.LayoutParams layoutParams = backup.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(backup.width, backup.height);
                }
                layoutParams.width = backup.width;
                layoutParams.height = backup.height;
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                }
                backup.setLayoutParams(layoutParams);
                int templateType = DeviceUtils.getTemplateType(backup.adData.materialType);
                // Template type 9 inflates the draw layout. The express view fills the video
                // container, title and description are hidden, and only the download button stays
                // visible.
                if (templateType == 9) {
                    backup.viewType = "draw_ad";
                    backup.contentView = LayoutInflater.from(backup.context)
                            .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_draw"), backup, true);
                    FrameLayout videoContainer = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_container"));
                    TextView desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                    TextView title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                    TextView download = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_download"));
                    desc.setText(backup.getDescription());
                    title.setText(backup.getTitle());
                    // The button text replaces the layout's default only when it is non-empty, so
                    // null or "" keeps the inflated label. Every branch below follows the same
                    // rule.
                    if (!TextUtils.isEmpty(backup.adData.buttonText)) {
                        download.setText(backup.adData.buttonText);
                    }
                    View expContainer = backup.buildExpressView();
                    if (expContainer != null) {
                        videoContainer.removeAllViews();
                        videoContainer.addView(expContainer, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    backup.setViewVisible(title, false);
                    backup.setViewVisible(desc, false);
                    backup.setViewVisible(download, true);
                } else {
                    // Every other template picks its layout by image mode. A mode not matched
                    // below inflates nothing and leaves contentView unset, yet the empty backup
                    // view is still added and given the dislike handlers.
                    backup.viewType = "embeded_ad";
                    int imgMode = backup.adData.imageMode;
                    // Image mode 2 inflates the small-image layout. It is the only branch that
                    // calls setViewVisible on the backup view with true.
                    if (imgMode == 2) {
                        backup.contentView = LayoutInflater.from(backup.context)
                                .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_feed_img_small"), backup, true);
                        ImageView img = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_img"));
                        ImageView close = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_close"));
                        TextView desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                        TextView title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                        backup.bindImage(img);
                        desc.setText(backup.getDescription());
                        title.setText(backup.getTitle());
                        close.setOnClickListener(new SmallImageCloseListener(backup));
                        backup.setViewVisible(backup, true);
                    } else if (imgMode == 3) {
                        backup.contentView = LayoutInflater.from(backup.context)
                                .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_feed_horizontal"), backup, true);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_video_container", backup.contentView, View.GONE);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_img_container", backup.contentView, View.VISIBLE);
                        ImageView img = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_img"));
                        ImageView close = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_close"));
                        TextView desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                        TextView title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                        TextView download = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_download"));
                        img.setAdjustViewBounds(true);
                        img.setMaxHeight(backup.height);
                        backup.bindImage(img);
                        close.setOnClickListener(new VerticalImageCloseListener(backup));
                        desc.setText(backup.getDescription());
                        title.setText(backup.getTitle());
                        if (!TextUtils.isEmpty(backup.adData.buttonText)) {
                            download.setText(backup.adData.buttonText);
                        }
                        backup.setViewVisible(backup, false);
                        backup.setViewVisible(download, true);
                    } else if (imgMode == 5) {
                        FrameLayout videoContainer;
                        ImageView close;
                        TextView desc;
                        TextView title;
                        TextView download;
                        backup.contentView = LayoutInflater.from(backup.context)
                                .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_feed_horizontal"), backup, true);
                        videoContainer = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_container"));
                        videoContainer.setVisibility(View.VISIBLE);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_img_container", backup.contentView, View.GONE);
                        close = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_close"));
                        desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                        title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                        download = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_download"));
                        close.setOnClickListener(new HorizontalImageCloseListener(backup));
                        desc.setText(backup.getDescription());
                        title.setText(backup.getTitle());
                        if (!TextUtils.isEmpty(backup.adData.buttonText)) {
                            download.setText(backup.adData.buttonText);
                        }
                        View expContainer = backup.buildExpressView();
                        if (expContainer != null) {
                            videoContainer.removeAllViews();
                            // The express view gets a 16:9 box at full backup width. For example,
                            // a width of 1080 gives 1080 * 9 / 16 = 607 after integer truncation.
                            videoContainer.addView(expContainer,
                                    new ViewGroup.LayoutParams(backup.width,
                                            backup.width * 9 / 16));
                        }
                        backup.setViewVisible(backup, false);
                        backup.setViewVisible(download, true);
                    } else if (imgMode == 15) {
                        backup.contentView = LayoutInflater.from(backup.context)
                                .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_feed_vertical"), backup, true);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_video_container", backup.contentView, View.VISIBLE);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_img_container", backup.contentView, View.GONE);
                        FrameLayout videoContainerInner = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_container_inner"));
                        ImageView videoIcon = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_icon"));
                        ImageView close = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_close"));
                        TextView desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                        TextView title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                        TextView name1 = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_name1"));
                        TextView name2 = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_name2"));
                        TextView download = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_download"));
                        TextView score = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_score"));
                        TTRatingBar ratingBar = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_score_bar"));
                        ImageLoader.getInstance(backup.context).loadImage(backup.adData.videoCover.url, videoIcon);
                        close.setOnClickListener(new VideoCloseListener(backup));
                        // The score defaults to 4 when the ad carries no AppInfo. The label is
                        // formatted with one decimal in the default locale, so 4 becomes "4.0", or
                        // "4,0" in locales that use a decimal comma.
                        int s = 4;
                        AppInfo appItem = backup.adData.appInfo;
                        if (appItem != null) {
                            s = appItem.score;
                        }
                        score.setText(String.format(Locale.getDefault(), "%.1f", (float) s));
                        ratingBar.setStarEmptyNum(1);
                        // The same integer score drives the filled-star count. Star size and
                        // padding are given in dp and converted to pixels for the current display.
                        ratingBar.setStarFillNum(s);
                        ratingBar.setStarImageWidth(ScreenInfo.dpToPx(backup.context, 15));
                        ratingBar.setStarImageHeight(ScreenInfo.dpToPx(backup.context, 14));
                        ratingBar.setStarImagePadding(ScreenInfo.dpToPx(backup.context, 4));
                        ratingBar.a();
                        name1.setText(backup.getNameOrSource());
                        name2.setText(backup.getTitle());
                        desc.setText(backup.getDescription());
                        title.setText(backup.getTitle());
                        if (!TextUtils.isEmpty(backup.adData.buttonText)) {
                            download.setText(backup.adData.buttonText);
                        }
                        View expContainer = backup.buildExpressView();
                        if (expContainer != null) {
                            // The inner video box takes 123/375 of the backup width at a 9:16
                            // portrait ratio. For example, a width of 1080 gives 354 by 629 after
                            // integer truncation at each step.
                            int containerWidth = backup.width * 123 / 375;
                            int containerHeight = containerWidth * 16 / 9;
                            videoContainerInner.removeAllViews();
                            videoContainerInner.addView(expContainer,
                                    new ViewGroup.LayoutParams(containerWidth, containerHeight));
                        }
                        backup.setViewVisible(backup, false);
                        backup.setViewVisible(download, true);
                    } else if (imgMode == 16) {
                        backup.contentView = LayoutInflater.from(backup.context)
                                .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_feed_vertical"), backup, true);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_video_container", backup.contentView, View.GONE);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_img_container", backup.contentView, View.VISIBLE);
                        ImageView img = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_img"));
                        ImageView close = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_close"));
                        TextView desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                        TextView title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                        TextView download = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_download"));
                        String url = backup.adData.imageList.get(0).url;
                        ImageLoader.getInstance(backup.context).loadImage(url, img);
                        close.setOnClickListener(new VerticalCloseListener(backup));
                        desc.setText(backup.getDescription());
                        title.setText(backup.getTitle());
                        if (!TextUtils.isEmpty(backup.adData.buttonText)) {
                            download.setText(backup.adData.buttonText);
                        }
                        backup.setViewVisible(backup, false);
                        backup.setViewVisible(download, true);
                    } else if (imgMode == 50) {
                        backup.contentView = LayoutInflater.from(backup.context)
                                .inflate(ResourceUtils.getLayoutId(backup.context, "tt_backup_feed_horizontal"), backup, true);
                        FrameLayout videoContainer = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_video_container"));
                        videoContainer.setVisibility(View.VISIBLE);
                        TextHelper.setViewVisibility(backup.context, "tt_bu_img_container", backup.contentView, View.GONE);
                        ImageView close = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_close"));
                        TextView desc = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_desc"));
                        TextView title = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_title"));
                        TextView download = backup.contentView.findViewById(ResourceUtils.getId(backup.context, "tt_bu_download"));
                        close.setOnClickListener(new HorizontalCloseListener(backup));
                        desc.setText(backup.getDescription());
                        title.setText(backup.getTitle());
                        if (!TextUtils.isEmpty(backup.adData.buttonText)) {
                            download.setText(backup.adData.buttonText);
                        }
                        View expContainer = backup.buildExpressView();
                        if (expContainer != null) {
                            videoContainer.removeAllViews();
                            videoContainer.addView(expContainer,
                                    new ViewGroup.LayoutParams(backup.width,
                                            backup.width * 9 / 16));
                        }
                        backup.setViewVisible(backup, false);
                        backup.setViewVisible(download, true);
                    }
                }
                // Passing params to addView replaces those set on the backup view earlier, so the
                // backup itself wraps its content. The computed width and height still size the
                // inner image and video boxes.
                backup.expressView.addView(backup, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The dislike view and outer dialog are read at render time. Either one is null
                // here if its setter was not called before the fallback render.
                backup.setDislikeInner(FeedExpressAd.this.dislikeView);
                backup.setDislikeOuter(FeedExpressAd.this.dislikeDialog);
                // True is returned on every path, including image modes that inflated no layout.
                return true;
            }
        } );
        InteractionTracker tracker = null;
        // Only interaction type 4 gets an ExpressTracker; every other type leaves the tracker
        // null.
        if (info.interactionType == 4) {
            tracker = new ExpressTracker(context, info, adType);
        }
        // Assigned after the fallback listener is registered. This is harmless because that
        // listener reads the field only when it renders.
        interactionTracker = tracker;
        ExpressContainer container = null;
        // An ExpressContainer already among the view's children is reused, so calling bindView
        // again does not stack a second container.
        for (int i = 0; i < expressView.getChildCount(); i++) {
            View child = expressView.getChildAt(i);
            if (child instanceof ExpressContainer) {
                container = (ExpressContainer) child;
                break;
            }
        }
        if (container == null) {
            container = new ExpressContainer(expressView);
            expressView.addView(container);
        }
        // Of the callbacks, only onShow does any work; the attach, detach and focus callbacks are
        // left empty.
        container.setCallback(new ExpressContainer.ShowCallback() {
            @Override
            public void onAttachedToWindow() {
            }

            @Override
            public void onDetachedFromWindow() {
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onShow(View view) {
                DebugLog.debug("TTNativeExpressAd", "ExpressView SHOW");
                HashMap<String, Object> ext = new HashMap<>();
                // The show event is tagged with dynamic_show_type set to 1 when the view reports a
                // dynamic show and 0 otherwise.
                ext.put("dynamic_show_type", FeedExpressAd.this.expressView.dynamicShow ? 1 : 0);
                AdHelper.sendShowEvent(context, info, adType, ext);
                // The interaction listener is optional and receives the shown view together with
                // the ad's interaction type.
                if (expressInteractionListener != null) {
                    expressInteractionListener.onAdShow(view, info.interactionType);
                }
                if (info.needExecutor) {
                    ExecutorService executor = DeviceUtils.executor;
                }
                // The inherited shown flag is flipped atomically, so this block runs only for the
                // first show of this ad instance.
                if (!shown.getAndSet(true)) {
                    if (FeedExpressAd.this.expressView != null) {
                        FeedExpressAd.this.expressView.getWebView();
                        float density = ScreenInfo.density;
                    }
                }
                // Unlike the block above, this one runs on every show: the view is notified and
                // tracking is restarted each time.
                if (FeedExpressAd.this.expressView != null) {
                    FeedExpressAd.this.expressView.notifyShow();
                    FeedExpressAd.this.expressView.startTracking();
                }
            }
        });
        // Two listeners are built from the same context, ad data and adType, with the ad type
        // parsed from adType. The first is installed as the view's click listener and the second
        // as its creative-click listener, and both receive the current tracker and this ad.
        ExpressClickListener listener = new ExpressClickListener(context, info, adType, DeviceUtils.parseAdType(adType));
        listener.attachView(expressView);
        listener.interactionTracker = interactionTracker;
        listener.expressAd = this;
        this.expressView.setClickListener(listener);
        ExpressCreativeClickListener listener2 = new ExpressCreativeClickListener(context, info, adType, DeviceUtils.parseAdType(adType));
        listener2.attachView(expressView);
        listener2.interactionTracker = interactionTracker;
        listener2.expressAd = this;
        this.expressView.setClickCreativeListener(listener2);
        // Show checking is enabled last, after the callback is in place, so the container never
        // detects a show before it can report one.
        container.setNeedCheckingShow(true);
    }

    @Override
    public void destroy() {
        // Only the view is released. adData, the listeners and the dislike objects keep their
        // references.
        if (expressView != null) {
            expressView.release();
        }
    }

    @Override
    public View getExpressAdView() {
        return expressView;
    }

    @Override
    public List<FilterWord> getFilterWords() {
        // Returns null when no ad data is bound.
        return adData == null ? null : adData.filterWords;
    }

    @Override
    public int getImageMode() {
        // Returns -1 when no ad data is bound.
        return adData == null ? -1 : adData.imageMode;
    }

    @Override
    public int getInteractionType() {
        // Returns -1 when no ad data is bound.
        return adData == null ? -1 : adData.interactionType;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Returns null when no ad data is bound.
        return adData == null ? null : adData.mediaExtraInfo;
    }

    @Override
    public void render() {
        // Delegates to the view without a null check. The fallback listener registered in bindView
        // is the renderer the view was given for a fallback render.
        expressView.renderView();
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // A null activity makes the whole call a no-op, so the callback is not even stored.
        if (activity != null) {
            dislikeCallback = callback;
            // The DislikeView is built once against the ad data bound at that moment. Later calls
            // only replace its callback, so a later bindView does not refresh the ad data it
            // holds.
            if (dislikeView == null) {
                dislikeView = new DislikeView(activity, adData);
            }
            dislikeView.callback = callback;
            // Handing the DislikeView to the view does not affect a fallback render that has
            // already run, since that render captured dislikeView at the time.
            if (expressView != null) {
                expressView.setDislike(dislikeView);
            }
        }
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        // A null dialog only logs a warning, so any previously set dialog stays in place.
        if (dialog == null) {
            DebugLog.warn("dialog is null, please check");
            return;
        }
        dislikeDialog = dialog;
        // The dialog receives the currently bound ad data before it is handed to the view.
        dislikeDialog.setMaterialMeta(adData);
        if (expressView != null) {
            expressView.setOuterDislike(dislikeDialog);
        }
    }

    @Override
    public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        // Stored so that the show callback can report onAdShow, and also forwarded to the view for
        // its own events.
        expressInteractionListener = listener;
        expressView.setExpressInteractionListener(listener);
    }

    @Override
    public void setExpressInteractionListener(TTNativeExpressAd.AdInteractionListener listener) {
        // Stored in the same field as the other overload, so whichever setter runs last is the one
        // that receives onAdShow.
        expressInteractionListener = listener;
        expressView.setExpressInteractionListener(listener);
    }
}
