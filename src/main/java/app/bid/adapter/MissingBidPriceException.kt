package app.bid.adapter

/**
 * Exception that should be thrown when a parsed bid has no positive price.
 */
class MissingBidPriceException : Exception("missing_bid_price")
