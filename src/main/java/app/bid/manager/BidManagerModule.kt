/*
 * Singleton logger that AbstractBidAdapter calls through log for bid messages.
 */
package app.bid.manager

import app.logging.AbstractLogger

public object BidManagerModule : AbstractLogger(
    "EasyBidManager",
    "com.example.ads.bid"
)
