/*
 * Uses the base client unchanged: page events reach the callback and no request is intercepted.
 */
package lanvitec.campaign.view.webview

internal class DefaultWebViewClient(callback: WebViewCallback) : BaseWebViewClient(callback)
