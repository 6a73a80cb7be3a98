/*
 * Hosts a WebView in a dialog fragment and loads the URL passed through the fragment arguments.
 * The companion show builds the fragment, stores the URL under KEY_URL and shows it. onCreate sets
 * the style and makes the dialog non-cancelable, onCreateView inflates the layout, and
 * onViewCreated sets up the WebView and starts loading. The key listener from onCreateDialog sends
 * back presses into the WebView's history before it closes the dialog.
 */
package app.consent.browser

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.lorrafen.sort.puzzle.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal class WebViewConsentDialog : DialogFragment() {

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager, url: String): WebViewConsentDialog {
            // The URL goes into the arguments bundle so that it can be read again in
            // onViewCreated, including after the fragment is recreated.
            return WebViewConsentDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                }
            }.also {
                // The class's simple name is used as the fragment tag.
                it.show(fragmentManager, WebViewConsentDialog::class.java.simpleName)
            }
        }

        const val KEY_URL = "url"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // back key navigates inside the page before closing the dialog
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // The WebView is found through the dialog because the fragment's view becomes the
                // dialog content. It is looked up again on every press. Only key-up is handled, so
                // one press moves back one page.
                if (dialog.findViewById<WebView>(R.id.webview).canGoBack()) {
                    dialog.findViewById<WebView>(R.id.webview).goBack()
                } else {
                    // An explicit dismiss is needed here because isCancelable is false, so the
                    // default back handling would not close the dialog.
                    dialogInterface.dismiss()
                }
                true
            } else {
                // Other keys, and the back key-down event, are not consumed.
                false
            }
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tapping outside or the default back handling will not close the dialog. It closes only
        // through the cross button or the key listener.
        isCancelable = false
        // The fragment instance is kept across configuration changes. It works together with the
        // dismiss-message clearing in onDestroyView.
        retainInstance = true

        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not later.
        setStyle(2, R.style.WebViewDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.eb_consent_webview_dialog, container, false)
    }

    override fun onDestroyView() {
        // When a retained instance's view is torn down, the dialog's dismiss message is cleared so
        // that this teardown does not dismiss the fragment.
        if (retainInstance && dialog != null) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.btnCloseCross)
            .setOnClickListener {
                dismiss()
            }

        view.findViewById<WebView>(R.id.webview).apply {
            // A text zoom of 100 keeps the page at its own size and ignores the system font scale.
            settings.textZoom = 100
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            // Both overloads return false, so every link loads inside this WebView. The String
            // overload serves older API levels, and the request overload serves N and above.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    return false
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                    return false
                }
            }
            // requireArguments throws if no arguments are set. show always sets them.
            loadUrl(requireArguments().getString(KEY_URL).orEmpty())
        }
    }
}
