package ads.mopub.provider

/**
 * ConfigT is the config type that setConfig accepts. ParamsT is declared but no member here uses
 * it.
 */
interface NativeAdProvider<ConfigT : Any, ParamsT : Any> {


    /**
     * Replaces the current config. The new value is read on the next isReady call.
     */
    fun setConfig(config: ConfigT)

    /**
     * View ready to be rendered
     */
    fun isReady(): Boolean


}
