/*
 * Receives the page start, finish and load-error events that BaseWebViewClient forwards.
 */
package lanvitec.campaign.view.webview

interface WebViewCallback {
    fun onPageStarted()
    fun onPageFinished()
    fun onError()
}
