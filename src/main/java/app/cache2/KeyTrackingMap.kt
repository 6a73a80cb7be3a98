/*
 * Records every key passed to put, in call order, in addedKeys, and drops keys again on remove. A
 * repeated put adds a duplicate entry, and remove drops only the first match.
 */
package app.cache2

class KeyTrackingMap<K : Any?, V : Any?> : LinkedHashMap<K, V>() {

    @Suppress("PropertyName")
    val addedKeys: ArrayList<K>

    init {
        addedKeys = arrayListOf()
    }

    override fun put(key: K, value: V): V? {
        addedKeys.add(key)
        return super.put(key, value)
    }

    override fun remove(key: K): V? {
        addedKeys.remove(key)
        return super.remove(key)
    }

    override fun remove(key: K, value: V): Boolean {
        addedKeys.remove(key)
        return super.remove(key, value)
    }
}
