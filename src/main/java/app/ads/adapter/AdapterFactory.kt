/*
 * Supplies the set of bid adapters that an adapter group is built from.
 */
package app.ads.adapter

interface AdapterFactory<AdapterT : BidAdapter<*, *>> {
    val adapters: Set<AdapterT>
}
