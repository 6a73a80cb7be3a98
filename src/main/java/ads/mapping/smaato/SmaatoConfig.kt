/*
 * Holds the Smaato prebid and postbid mappers, each defaulting to a new instance.
 */
package ads.mapping.smaato

class SmaatoConfig(
    val preBidBannerMapper: PreBidSmaatoMapper = PreBidSmaatoMapper(),
    val postBidConfigMapper: PostBidSmaatoMapper = PostBidSmaatoMapper()
)
