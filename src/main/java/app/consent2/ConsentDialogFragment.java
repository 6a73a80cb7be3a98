/*
 * Shows a consent dialog that cannot be cancelled and moves between several consent pages,
 * reporting button taps as ConsentPageRequest events on a PublishSubject. onCreate restores the
 * page from the arguments, builds a 100 ms AutoTransition and caches the screen size, margin and
 * threshold values. onCreateView inflates the layout, looks up the views, wires the listeners and
 * calls bindPage when a page is already known. bindPage picks ConstraintSets by page id, animates
 * them in, fills in the texts and sizes the scroll area. onDetach completes the subject, and
 * onAttach replaces a completed subject so a reattached fragment can emit again.
 */
package app.consent2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import app.consent.browser.WebViewConsentDialog;
import app.consent.model.ConsentPageRequest;
import app.util.AppUtilsKt;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.consent.utils.URLSpanNoUnderline;
import com.lorrafen.sort.puzzle.R;

public class ConsentDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final int DEFAULT_FLAGS;
    public String appName;
    public ConstraintLayout contentLayout;
    public ConsentPage consentPage;
    public View dialogView;
    public WebViewConsentDialog webViewDialog;
    public boolean isTablet;
    public float marginLeft;
    public TextView notesTextView;
    public TextView optionsButton;
    public TextView messageTextView;
    public View scrollIndicatorDown;
    public View scrollIndicatorUp;
    public ConstraintLayout scrollLayout;
    public NestedScrollView scrollView;
    public ImageView backgroundView;
    public TextView titleTextView;
    /**
     * Created once in the constructor and attached to the scroll view in each onCreateView, so
     * recreated views share the same listener instance.
     */
    public final NestedScrollView.OnScrollChangeListener scrollListener;
    public int screenHeight;
    public int screenWidth;
    public androidx.transition.AutoTransition transition;
    public float contentPadding;
    /**
     * Float ratios read from dimen resources in onCreate; bindPage compares the scroll content
     * height against the content height times one of them, using the second one when the page has
     * vertical buttons.
     */
    public float scrollThreshold;
    public float scrollVbThreshold;
    public TextView positiveButton;
    public TextView negativeButton;
    public SwitchCompat personalAdsSwitch;
    /**
     * A PublishSubject only delivers events emitted after a subscriber joins; onAttach swaps in a
     * fresh subject once this one has completed.
     */
    public io.reactivex.subjects.PublishSubject<ConsentPageRequest> eventSubject;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ConsentDialogFragment() {
        this.scrollListener = new ConsentScrollListener(this);
        this.eventSubject = io.reactivex.subjects.PublishSubject.create();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Key events on the dialog built by the superclass are routed to ConsentDialogKeyListener,
        // which holds a reference to this fragment.
        dialog.setOnKeyListener(new ConsentDialogKeyListener(this));
        return dialog;
    }

    /**
     * Copies the text into a SpannableString and replaces each URLSpan with a URLSpanNoUnderline,
     * then sets the copy back, because edits to the copy do not reach the view on their own. A
     * span with an empty URL gets ConsentAcceptClickListener and any other span gets
     * ConsentLinkClickListener.
     */
    public final void stripLinkUnderlines(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        URLSpan[] spans = (URLSpan[]) spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            // Start and end are read before removeSpan, because a detached span reports -1 for
            // both and the replacement would have no range.
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            spannableString.removeSpan(urlSpan);
            URLSpanNoUnderline replacement = TextUtils.isEmpty(urlSpan.getURL()) ? new URLSpanNoUnderline("", new ConsentAcceptClickListener(this)) : new URLSpanNoUnderline(urlSpan.getURL(), new ConsentLinkClickListener(this));
            spannableString.setSpan(replacement, start, end, 0);
        }
        textView.setText(spannableString);
    }

    /**
     * Binds a page to the current views; it runs from onCreateView and can run again later to
     * switch pages inside the same dialog.
     */
    public void bindPage(ConsentPage page) {
        this.consentPage = page;
        // Storing the page in the arguments lets onCreate restore it when the fragment is
        // recreated; when no arguments bundle was set, nothing is stored.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            arguments.putParcelable("CONSENT_PAGE", page);
        }
        // If any of these ten views is null, for example before onCreateView or after
        // onDestroyView has cleared them, the method returns without touching the layout, though
        // the page is already recorded.
        View[] viewArr = {this.dialogView, this.contentLayout, this.messageTextView, this.titleTextView, this.notesTextView, this.backgroundView, this.negativeButton, this.optionsButton, this.positiveButton, this.personalAdsSwitch};
        int length = viewArr.length;
        boolean allBound = false;
        int i = 0;
        while (true) {
            if (i < length) {
                if (viewArr[i] == null) {
                    break;
                }
                i++;
            } else {
                allBound = true;
                break;
            }
        }
        if (!allBound) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        androidx.constraintlayout.widget.ConstraintSet baseLinkSet = new androidx.constraintlayout.widget.ConstraintSet();
        androidx.constraintlayout.widget.ConstraintSet contentLinkSet = new androidx.constraintlayout.widget.ConstraintSet();
        // pageId must not be null, since a switch on a null String throws NullPointerException; an
        // unknown id hits default and keeps whatever constraint sets the page already holds.
        String str = page.pageId;
        switch (str) {
            // Visibility codes are Android's 0 VISIBLE, 4 INVISIBLE and 8 GONE. This page uses the
            // switch scene with the options button gone, and shows the switch and notes in the
            // scroll content.
            case "CONSENT_PAGE_ADS_PREFERENCES": {
                androidx.constraintlayout.widget.ConstraintSet baseLinkSet2 = new androidx.constraintlayout.widget.ConstraintSet();
                androidx.constraintlayout.widget.ConstraintSet contentLinkSet2 = new androidx.constraintlayout.widget.ConstraintSet();
                baseLinkSet2.clone(context, R.layout.eb_consent_switch_scene);
                baseLinkSet2.setVisibility(R.id.btnOptions, 8);
                baseLinkSet2.setVisibility(R.id.btnNegative, 0);
                baseLinkSet2.setVisibility(R.id.tvTitle, 0);
                contentLinkSet2.clone(context, R.layout.eb_consent_scroll_content);
                contentLinkSet2.setVisibility(R.id.switchPersAd, 0);
                contentLinkSet2.setVisibility(R.id.tvNotes, 0);
                page.headerConstraints = baseLinkSet2;
                page.contentConstraints = contentLinkSet2;
                break;
            }
            // Base scene with the negative button invisible, so it keeps its space, and the notes
            // and switch gone from the content.
            case "CONSENT_PAGE_ADS": {
                androidx.constraintlayout.widget.ConstraintSet baseLinkSet3 = new androidx.constraintlayout.widget.ConstraintSet();
                androidx.constraintlayout.widget.ConstraintSet contentLinkSet3 = new androidx.constraintlayout.widget.ConstraintSet();
                baseLinkSet3.clone(context, R.layout.eb_consent_base_scene);
                baseLinkSet3.setVisibility(R.id.btnNegative, 4);
                baseLinkSet3.setVisibility(R.id.tvTitle, 0);
                contentLinkSet3.clone(context, R.layout.eb_consent_scroll_content);
                contentLinkSet3.setVisibility(R.id.tvNotes, 8);
                contentLinkSet3.setVisibility(R.id.switchPersAd, 8);
                page.headerConstraints = baseLinkSet3;
                page.contentConstraints = contentLinkSet3;
                break;
            }
            // Vertical-button scene with all three header items visible; the verticalButtons flag
            // later selects the vertical padding and threshold.
            case "CONSENT_PAGE_ADS_OPTIONS": {
                androidx.constraintlayout.widget.ConstraintSet baseLinkSet4 = new androidx.constraintlayout.widget.ConstraintSet();
                androidx.constraintlayout.widget.ConstraintSet contentLinkSet4 = new androidx.constraintlayout.widget.ConstraintSet();
                baseLinkSet4.clone(context, R.layout.eb_consent_vert_btn_scene);
                baseLinkSet4.setVisibility(R.id.btnNegative, 0);
                baseLinkSet4.setVisibility(R.id.btnOptions, 0);
                baseLinkSet4.setVisibility(R.id.tvTitle, 0);
                contentLinkSet4.clone(context, R.layout.eb_consent_scroll_content);
                contentLinkSet4.setVisibility(R.id.tvNotes, 8);
                contentLinkSet4.setVisibility(R.id.switchPersAd, 8);
                page.contentConstraints = contentLinkSet4;
                page.headerConstraints = baseLinkSet4;
                page.verticalButtons = true;
                break;
            }
            // Same as the ads page except that the title is gone.
            case "CONSENT_PAGE_EASY_OPTIONS": {
                androidx.constraintlayout.widget.ConstraintSet baseLinkSet5 = new androidx.constraintlayout.widget.ConstraintSet();
                androidx.constraintlayout.widget.ConstraintSet contentLinkSet5 = new androidx.constraintlayout.widget.ConstraintSet();
                baseLinkSet5.clone(context, R.layout.eb_consent_base_scene);
                baseLinkSet5.setVisibility(R.id.btnNegative, 4);
                baseLinkSet5.setVisibility(R.id.tvTitle, 8);
                contentLinkSet5.clone(context, R.layout.eb_consent_scroll_content);
                contentLinkSet5.setVisibility(R.id.tvNotes, 8);
                contentLinkSet5.setVisibility(R.id.switchPersAd, 8);
                page.headerConstraints = baseLinkSet5;
                page.contentConstraints = contentLinkSet5;
                break;
            }
            case "CONSENT_PAGE_EASY":
                baseLinkSet.clone(context, R.layout.eb_consent_base_scene);
                baseLinkSet.setVisibility(R.id.btnNegative, 4);
                baseLinkSet.setVisibility(R.id.tvTitle, 0);
                contentLinkSet.clone(context, R.layout.eb_consent_scroll_content);
                contentLinkSet.setVisibility(R.id.tvNotes, 8);
                contentLinkSet.setVisibility(R.id.switchPersAd, 8);
                page.headerConstraints = baseLinkSet;
                page.contentConstraints = contentLinkSet;
                break;
            default:
                break;
        }
        // The delayed transition must start before applyTo, so the constraint changes below are
        // captured and animated; its end listener from onCreate then resets the scroll position.
        TransitionManager.beginDelayedTransition(this.contentLayout, this.transition);
        androidx.constraintlayout.widget.ConstraintSet headerConstraints = page.headerConstraints;
        if (headerConstraints != null) {
            ConstraintLayout constraintLayout = this.contentLayout;
            headerConstraints.applyTo(constraintLayout);
            constraintLayout.setConstraintSet(null);
            constraintLayout.requestLayout();
        }
        androidx.constraintlayout.widget.ConstraintSet contentConstraints = page.contentConstraints;
        if (contentConstraints != null) {
            ConstraintLayout constraintLayout2 = this.scrollLayout;
            contentConstraints.applyTo(constraintLayout2);
            constraintLayout2.setConstraintSet(null);
            constraintLayout2.requestLayout();
        }
        // These page fields hold string resource ids, and a value of zero or below leaves the
        // view's current text. The title id is a format string that receives appName.
        if (page.kind > 0) {
            this.titleTextView.setText(getResources().getString(page.kind, this.appName));
        }
        // The message is replaced only when the page builds non-empty text.
        if (AppUtilsKt.isNotNullOrEmpty(page.buildText(context))) {
            this.messageTextView.setText(page.buildText(context));
        }
        int levelId = page.sortOrder;
        if (levelId > 0) {
            this.positiveButton.setText(levelId);
        }
        int categoryId = page.layoutId;
        if (categoryId > 0) {
            this.negativeButton.setText(categoryId);
        }
        int id = page.iconId;
        if (id > 0) {
            this.personalAdsSwitch.setText(id);
            // The switch's checked state mirrors page.required each time the page is bound.
            this.personalAdsSwitch.setChecked(page.required);
        }
        int buttonCount = page.buttonCount;
        if (buttonCount > 0) {
            this.notesTextView.setText(buttonCount);
        }
        // Vertical-button pages use the vertical padding dimen; every other page uses the standard
        // one, applied to all four sides of the three buttons.
        int btnPadding = getResources().getDimensionPixelSize(R.dimen.eb_consent_btn_padding);
        if (page.verticalButtons) {
            btnPadding = getResources().getDimensionPixelSize(R.dimen.eb_consent_btn_vert_padding);
        }
        this.positiveButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        this.negativeButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        this.optionsButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        // Example: width 1080, marginLeft 0.05 and contentPadding 24 give horizontalMargin
        // 0.05*2*1080 = 108, a content width cap of 972 and scrollWidth 1080 - (48 + 108) = 924.
        int width = this.screenWidth;
        float horizontalMargin = this.marginLeft * 2.0f * width;
        int scrollWidth = width - (int) (this.contentPadding * 2.0f + horizontalMargin);
        this.contentLayout.measure(View.MeasureSpec.makeMeasureSpec(width - (int) horizontalMargin, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(this.screenHeight, View.MeasureSpec.AT_MOST));
        this.scrollLayout.measure(View.MeasureSpec.makeMeasureSpec(scrollWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(this.screenHeight, View.MeasureSpec.AT_MOST));
        // Example: content measured at 1000 px with threshold 0.5. Scroll content of 400 px fixes
        // the scroll view height at 400, while 600 px leaves the layout's height in place unless
        // the device is a tablet.
        float threshold = this.consentPage.verticalButtons ? this.scrollVbThreshold : this.scrollThreshold;
        if (this.scrollLayout.getMeasuredHeight() <= this.contentLayout.getMeasuredHeight() * threshold || this.isTablet) {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.scrollView.getLayoutParams();
            layoutParams.height = this.scrollLayout.getMeasuredHeight();
            this.scrollView.setLayoutParams(layoutParams);
        }
        // Run after setText, because each new text brings fresh URLSpans that still need
        // replacing.
        stripLinkUnderlines(this.messageTextView);
        stripLinkUnderlines(this.notesTextView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onDetach completes the subject, and a completed subject ignores onNext, so a fresh one
        // is needed; subscribers of the old subject receive nothing further.
        if (this.eventSubject.hasComplete()) {
            this.eventSubject = io.reactivex.subjects.PublishSubject.create();
        }
    }

    @Override
    public void onClick(View view) {
        String str;
        // Taps are ignored until a page is bound.
        if (this.consentPage != null) {
            int id = view.getId();
            if (id == R.id.btnPositive) {
                this.eventSubject.onNext(new ConsentPageRequest(this.consentPage, 100));
            } else if (id == R.id.btnNegative) {
                ConsentPageRequest request = new ConsentPageRequest(this.consentPage, 200);
                // Only the preferences page adds an opt_out extra: "1" when page.required is true,
                // otherwise "0".
                if (this.consentPage.pageId.equals("CONSENT_PAGE_ADS_PREFERENCES")) {
                    if (this.consentPage.required) {
                        str = "1";
                    } else {
                        str = "0";
                    }
                    // Extras may still be null after construction, so the bundle is created on
                    // demand.
                    if (request.extras == null) {
                        request.extras = new Bundle();
                    }
                    request.extras.putString("opt_out", str);
                }
                this.eventSubject.onNext(request);
            } else if (id == R.id.btnOptions) {
                this.eventSubject.onNext(new ConsentPageRequest(this.consentPage, 101));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps cannot dismiss the dialog. A retained instance keeps its fields,
        // including the page and the subject, across configuration changes.
        setCancelable(false);
        setRetainInstance(true);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.consentPage = (ConsentPage) arguments.getParcelable("CONSENT_PAGE");
        }
        androidx.transition.AutoTransition pageTransition = new androidx.transition.AutoTransition();
        this.transition = pageTransition;
        long durationMs = 100;
        pageTransition.setDuration(durationMs);
        pageTransition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition endedTransition) {
                ConsentDialogFragment fragment = ConsentDialogFragment.this;
                // After each page change the scroll resets to the top, and ConsentLayoutRunnable
                // is posted so it runs after the pending layout pass.
                fragment.scrollView.scrollTo(0, 0);
                fragment.scrollView.post(new ConsentLayoutRunnable(fragment));
            }
        });
        Resources resources = getResources();
        // Any device_type value other than "phone" counts as a tablet; bindPage then always fixes
        // the scroll view height.
        this.isTablet = !resources.getString(R.string.device_type).equals("phone");
        this.screenHeight = resources.getDisplayMetrics().heightPixels;
        this.screenWidth = resources.getDisplayMetrics().widthPixels;
        this.contentPadding = resources.getDimension(R.dimen.eb_consent_content_padding);
        TypedValue tv = new TypedValue();
        // The same TypedValue is reused for three lookups; getFloat reads the raw float, so these
        // dimen resources must be declared as plain floats.
        getResources().getValue(R.dimen.eb_consent_margin_left, tv, true);
        this.marginLeft = tv.getFloat();
        getResources().getValue(R.dimen.eb_consent_scroll_threshold, tv, true);
        this.scrollThreshold = tv.getFloat();
        getResources().getValue(R.dimen.eb_consent_scroll_vb_threshold, tv, true);
        this.scrollVbThreshold = tv.getFloat();
        // Any failure in this block, including a null activity or an unresolvable label resource,
        // falls back to "unknown".
        Context context = getActivity();
        String label;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            label = context.getResources().getString(applicationInfo.labelRes);
        } catch (Exception e) {
            // the app label could not be resolved
            label = "unknown";
        }
        this.appName = label;
        // Must be called before the dialog is created; style 0 is DialogFragment's normal style.
        setStyle(0, R.style.eb_consent_BasicDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.dialogView = inflater.inflate(R.layout.eb_consent_consent_dialog, container, false);
        this.contentLayout = (ConstraintLayout) this.dialogView.findViewById(R.id.content);
        this.messageTextView = (TextView) this.dialogView.findViewById(R.id.tvMessage);
        this.titleTextView = (TextView) this.dialogView.findViewById(R.id.tvTitle);
        this.backgroundView = (ImageView) this.dialogView.findViewById(R.id.bg);
        this.positiveButton = (TextView) this.dialogView.findViewById(R.id.btnPositive);
        this.negativeButton = (TextView) this.dialogView.findViewById(R.id.btnNegative);
        this.optionsButton = (TextView) this.dialogView.findViewById(R.id.btnOptions);
        this.personalAdsSwitch = (SwitchCompat) this.dialogView.findViewById(R.id.switchPersAd);
        this.notesTextView = (TextView) this.dialogView.findViewById(R.id.tvNotes);
        this.scrollView = (NestedScrollView) this.dialogView.findViewById(R.id.scroll);
        this.scrollLayout = (ConstraintLayout) this.dialogView.findViewById(R.id.scrollContent);
        this.scrollIndicatorUp = this.dialogView.findViewById(R.id.scrollIndicatorUp);
        this.scrollIndicatorDown = this.dialogView.findViewById(R.id.scrollIndicatorDown);
        // Saving is off for both link texts, so their content is not restored from saved state;
        // bindPage sets it instead.
        this.messageTextView.setSaveEnabled(false);
        this.notesTextView.setSaveEnabled(false);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        this.optionsButton.setOnClickListener(this);
        // LinkMovementMethod makes the URL spans in these texts respond to taps.
        this.messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.notesTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.personalAdsSwitch.setOnCheckedChangeListener(new ConsentCheckListener(this));
        this.scrollView.setOnScrollChangeListener(this.scrollListener);
        Activity activity = getActivity();
        if (activity != null) {
            // The drawable is looked up by name at runtime; when it does not exist getIdentifier
            // returns 0 and the root view gets a plain white background (-1 is 0xFFFFFFFF).
            int resId = getResources().getIdentifier("gdpr_bg", "drawable", activity.getPackageName());
            if (resId > 0) {
                this.backgroundView.setImageResource(resId);
            } else {
                this.dialogView.setBackgroundColor(-1);
            }
        }
        ConsentPage page = this.consentPage;
        if (page != null) {
            // The page comes from the arguments or from an earlier bindPage on the retained
            // instance.
            bindPage(page);
        }
        return this.dialogView;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance the dismiss message is cleared so that tearing the view down is
        // not reported as a dismissal.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // Clearing these references makes any later bindPage call return early until onCreateView
        // runs again.
        this.dialogView = null;
        this.contentLayout = null;
        this.messageTextView = null;
        this.titleTextView = null;
        this.notesTextView = null;
        this.backgroundView = null;
        this.positiveButton = null;
        this.negativeButton = null;
        this.optionsButton = null;
        this.personalAdsSwitch = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Subscribers receive onComplete here; onAttach replaces the subject if the fragment is
        // attached again.
        this.eventSubject.onComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // These window flags are added only on API level 28 and above, each time the fragment
        // starts.
        if (Build.VERSION.SDK_INT >= 28) {
            getDialog().getWindow().addFlags(4871);
        }
    }
}
