/*
 * Parses the stored web-traffic JSON into a ViewingCompletion. On success it starts progress
 * tracking, marks web traffic as started, sends a duration update of "0", stores the parsed
 * object, fills the header and records the completion URL. On failure it logs the error, reports a
 * client error and closes the controller. The parser returns a coded failure when a required field
 * is missing or invalid. A single malformed URL entry is dropped rather than failing the whole
 * offer.
 */
package app.viewcontroller.coroutines

import ad.requirements.ViewingCompletion
import ad.requirements.ViewingUrl
import analytics.event.CloseActionHandler
import analytics.event.DefaultAdProgressTracking as CloseActionHandlerImpl
import analytics.event.DefaultEventController
import app.omid.util.parseColor
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.ClientErrorType
import image.cache.OperationResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Does nothing when webTrafficJson is null. closeActionHandler is cast to
 * DefaultAdProgressTracking, so any other implementation throws ClassCastException.
 */
internal suspend fun HyprMXWebTrafficViewController.webTrafficJob(closeActionHandler: CloseActionHandler) {
    webTrafficJson?.let { value ->
        when (val wto = value.parseWebTrafficObject()) {
            is OperationResult.Success -> {
                val webTrafficObject = wto.value

                (closeActionHandler as CloseActionHandlerImpl).startAdProgressTracking(webTrafficObject.viewingId)

                threadAssert.runningOnMainThread()
                // This flag is set only after a successful parse, so a rejected offer is never
                // marked started.
                this@webTrafficJob.webTrafficStarted = true

                // The initial duration update uses "0" as its value and is skipped when
                // viewingConfig is null.
                viewingConfig?.let {
                    threadAssert.runningOnMainThread()
                    (eventController as DefaultEventController).sendDurationUpdateTracking(
                        it.token,
                        webTrafficObject.viewingId,
                        "0"
                    )
                }

                this@webTrafficJob.webTrafficObject = webTrafficObject

                // The page count covers only the URLs that survived parsing. For example, three
                // entries with one malformed gives 2.
                webTrafficHeaderPresenter.webTrafficHeaderView.setPageCount(
                    webTrafficObject.urls.size,
                    webTrafficHeaderPresenter.headerUIModel.bgColor.parseColor()
                )
                webTrafficHeaderPresenter.webTrafficHeaderView.setTitleText(
                    webTrafficHeaderPresenter.headerUIModel.titleText
                )

                updateHeader(this@webTrafficJob.headerState)

                webTrafficUrl = webTrafficObject.completionUrl
            }
            is OperationResult.Failure -> {
                HyprMXLog.e("Error with displaying webtraffic ad.")

                clientErrorController.sendClientError(
                    ClientErrorType.HYPRErrorTypeSDKInternalError,
                    "Error with displaying ad because WebTrafficObject is null.",
                    3
                )

                close()
            }
        }
    }
}

/**
 * Checks run in this order: viewing_id (code 1), completion_url (code 2), then both wait times
 * (code 5 each). The first check that fails returns at once.
 */
private fun String.parseWebTrafficObject(): OperationResult<ViewingCompletion> {
    return try {
        val webTrafficOJsonObject = JSONObject(this)

        // A missing viewing_id or completion_url makes getString throw. That exception reaches the
        // outer catch and gives code 0, not 1 or 2.
        val viewingId = webTrafficOJsonObject.getString("viewing_id")

        if (viewingId.isEmpty()) {
            return OperationResult.Failure("Webtraffic Viewing ID invalid", 1, null) as OperationResult<ViewingCompletion>
        }

        val completionUrl = webTrafficOJsonObject.getString("completion_url")

        if (completionUrl.isEmpty()) {
            return OperationResult.Failure("Webtraffic completion url is empty", 2, null) as OperationResult<ViewingCompletion>
        }

        // optInt yields 0 for an absent or non-numeric value, so a missing wait time fails the <=
        // 0 check.
        val minVisitWaitTimeSec = webTrafficOJsonObject.optInt("minimum_visit_time_in_seconds")

        if (minVisitWaitTimeSec <= 0) {
            return OperationResult.Failure("Webtraffic minimum visit wait time is invalid", 5, null) as OperationResult<ViewingCompletion>
        }

        val maxPageLoadTimeSec =
            webTrafficOJsonObject.optInt("maximum_page_load_wait_time_in_seconds")

        if (maxPageLoadTimeSec <= 0) {
            return OperationResult.Failure("Webtraffic maximum page load wait time is invalid", 5, null) as OperationResult<ViewingCompletion>
        }

        val webTrafficUrls = arrayListOf<ViewingUrl>()

        // Without a "urls" array the result is still a success with an empty list. Nothing
        // requires at least one URL.
        val urls = webTrafficOJsonObject.optJSONArray("urls")

        if (urls != null) {
            for (i in 0 until urls.length()) {

                // This read sits outside the per-entry try. If it throws, the whole offer fails
                // through the outer catch instead of the entry being skipped.
                val jsonUrl = urls.getString(i)

                // Entries that fail to parse are skipped
                val urlResult: OperationResult<ViewingUrl> = if (jsonUrl.isNullOrEmpty()) {
                    OperationResult.Failure("Webtraffic URL json is null or empty", 0, null) as OperationResult<ViewingUrl>
                } else {
                    // The inner catch confines a bad entry, such as one without a "url" key, to
                    // that entry alone.
                    try {
                        val urlObject = JSONObject(jsonUrl)

                        val pageUrl = urlObject.getString("url")

                        val jsArray = arrayListOf<String>()

                        // on_page_load_js is optional, and when it is absent the page gets an
                        // empty script list.
                        val onPageLoadJs = urlObject.optJSONArray("on_page_load_js")

                        if (onPageLoadJs != null) {
                            for (j in 0 until onPageLoadJs.length()) {
                                jsArray.add(onPageLoadJs.getString(j))
                            }
                        }

                        val urlWrapper = ViewingUrl(pageUrl, jsArray)

                        OperationResult.Success(urlWrapper)
                    } catch (e: JSONException) {
                        OperationResult.Failure("JSON Exception parsing Webtraffic URL.", 1, e) as OperationResult<ViewingUrl>
                    }
                }

                // Failed entries are dropped silently, and their codes and messages go unused.
                if (urlResult is OperationResult.Success) {
                    webTrafficUrls.add(urlResult.value)
                }
            }
        }

        OperationResult.Success(
            ViewingCompletion(
                completionUrl,
                viewingId,
                minVisitWaitTimeSec,
                maxPageLoadTimeSec,
                webTrafficUrls
            )
        )
    } catch (e: JSONException) {
        // Invalid top-level JSON or a missing required key ends here with code 0.
        OperationResult.Failure("JSON Exception parsing webtraffic offer", 0, e) as OperationResult<ViewingCompletion>
    }
}
