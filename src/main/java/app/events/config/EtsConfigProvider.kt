package app.events.config

import io.reactivex.Observable

interface EtsConfigProvider {

    /**
     * Reads the latest value, so it never blocks.
     */
    val config: EtsConfig

    /**
     * Emits actual config and subsequent changes, no duplicates
     * */
    val configStream: Observable<EtsConfig>

}
