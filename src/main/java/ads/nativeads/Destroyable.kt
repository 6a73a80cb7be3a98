package ads.nativeads

/**
 * Anything holding ad resources that must be released explicitly.
 */
internal interface Destroyable {

    /**
     * Destroy the delegate.
     */
    fun destroy()
}
