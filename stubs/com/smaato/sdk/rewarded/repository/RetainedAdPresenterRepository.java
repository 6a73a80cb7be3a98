// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its store of the presenters of loaded rewarded ads.
package com.smaato.sdk.rewarded.repository;

public class RetainedAdPresenterRepository {
}
