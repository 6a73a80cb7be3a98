package e.a.i.consentpresenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lorrafen.consent.model.ConsentPage;

import app.consent2.ConsentDialogFragment;
import app.consent.model.ConsentPageRequest;
import e.app.handler.HandlerTask;
import app.util.AppUtilsKt;

/**
 * Shows consent pages in a single dialog fragment hosted by the given activity, reusing an
 * existing instance when possible.
 */
public class ActivityConsentPresenter extends ConsentPresenter {

    public final Activity activity;

    public ConsentDialogFragment consentFragment;

    public ActivityConsentPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // We do not care about the current Activity, just hide the fragment if it was created
        final ConsentDialogFragment consentFragment = this.consentFragment;
        // Nothing to hide or release when no fragment was ever shown.
        if (consentFragment != null) {
            // Dismissing a fragment that is not added to a manager would fail, so only added ones
            // are closed.
            if (consentFragment.isAdded()) {
                consentFragment.dismiss();
            }
            // Cleared even when not added, so the next show creates or looks up a fresh instance.
            this.consentFragment = null;
            final Looper looper = Looper.myLooper();
            // Threads without a looper cannot post, so the follow-up task is skipped there.
            if (looper != null) {
                final Handler handler = new Handler(looper);
                handler.post(new HandlerTask(handler));
            }
        }
    }

    @Override
    public void showGdprPage(ConsentPage consentPage) {
        showConsentPage(consentPage);
    }

    @Override
    public void showCcpaPage(ConsentPage consentPage) {
        showConsentPage(consentPage);
    }

    @Override
    public void showTermsPage(ConsentPage consentPage) {
        showConsentPage(consentPage);
    }

    @Override
    public void showPrivacyPage(ConsentPage consentPage) {
        showConsentPage(consentPage);
    }

    @Override
    public void showSettingsPage(ConsentPage consentPage) {
        showConsentPage(consentPage);
    }

    /**
     * Shows the page in the consent dialog fragment of the activity,
     * reusing an attached or already added instance of the fragment.
     */
    public final void showConsentPage(final ConsentPage consentPage) {
        // A destroyed or finishing activity cannot host the dialog.
        if (AppUtilsKt.isActivityDead(activity)) {
            return;
        }

        // Only this activity type exposes the support fragment manager used below; other
        // activities are ignored silently.
        if (!(activity instanceof androidx.fragment.app.FragmentActivity)) {
            return;
        }

        final androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
        // Track current page request
        pageEvents.onNext(
                new ConsentPageRequest(
                        consentPage,
                        1
                ));

        // Check activity state
        if (!AppUtilsKt.checkStateOk(fragmentActivity)) {
            // The request was already emitted above, so subscribers see it even when the dialog
            // cannot be shown now.
            return;
        }

        // Check if we hold an instance of the current fragment. Just re-bind if attached
        if (consentFragment != null && consentFragment.isAdded()) {
            // Rebinding keeps one dialog on screen instead of stacking a second one.
            consentFragment.bindPage(consentPage);
            return;
        }

        // Check if there is any fragment in the fragment manager
        // which is the instance of the consent dialog. Re-bind if found.
        Fragment f = fragmentActivity.getSupportFragmentManager().findFragmentByTag(ConsentDialogFragment.class.getSimpleName());
        // A fragment restored by the manager after recreation is adopted under the same tag,
        // avoiding duplicates.
        if (f instanceof ConsentDialogFragment) {
            consentFragment = (ConsentDialogFragment) f;
            consentFragment.bindPage(consentPage);
        } else {

            // Create & show a new fragment instance
            final Bundle arguments = new Bundle();
            // The first page is passed as an argument so the fragment can rebuild it after process
            // recreation.
            arguments.putParcelable("CONSENT_PAGE", consentPage);
            final ConsentDialogFragment fragment = new ConsentDialogFragment();
            // Existing arguments are replaced rather than merged, so no stale page survives.
            if (fragment.getArguments() == null) {
                fragment.setArguments(arguments);
            } else {
                fragment.getArguments().clear();
                fragment.getArguments().putAll(arguments);
            }
            // The class simple name is the tag used by the lookup above; both must stay in sync.
            fragment.show(fragmentActivity.getSupportFragmentManager(), ConsentDialogFragment.class.getSimpleName());
            consentFragment = fragment;
        }

        // Bind event subject if it has no observers yet
        if (!consentFragment.eventSubject.hasObservers()) {
            consentFragment.eventSubject
                    .doOnNext(pageEvents::onNext)
                    .doOnError(IgnoreErrorConsumer.INSTANCE)
                    .subscribe();
        }
    }
}
