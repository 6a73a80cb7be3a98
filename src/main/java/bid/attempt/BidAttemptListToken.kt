/*
 * Keeps the generic List<BidAttemptData> type for Gson despite JVM erasure.
 */
package bid.attempt

import com.google.gson.reflect.TypeToken

internal class BidAttemptListToken : TypeToken<List<BidAttemptData>>()
