package analytics.core

import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import session.SessionTracker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The analytics hub: each event sent to it goes to every subscribed listener, and each property
 * set on it is kept and handed to the subscribed listeners that take properties.
 */
object Analytics : EventListener, PropertyStore {

    /**
     * Copy-on-write, so listeners that subscribe during a dispatch do not break it. The running
     * dispatch does not see them.
     */
    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val properties = ConcurrentHashMap<String, String>()

    @JvmField
    val instance: Analytics = this

    @JvmField
    val session: Analytics = this

    @JvmStatic
    fun getInstance(): Analytics = this

    /** The app's session tracker. */
    @JvmStatic
    val sessionTracker: SessionTracker
        get() = AppLifecycle.identifier

    fun subscribe(listener: EventListener) {
        listeners += listener
        // A late subscriber gets every property set so far, so subscribing after setProperty loses
        // nothing.
        if (listener is PropertyStore) properties.forEach { (name, value) -> listener.setProperty(name, value) }
    }

    override fun onEvent(event: AnalyticsEvent) {
        listeners.forEach { it.onEvent(event) }
    }

    override fun setProperty(name: String, value: String) {
        // Stored before the listeners are told, so a listener subscribing now still gets the value
        // from the map.
        properties[name] = value
        listeners.forEach { (it as? PropertyStore)?.setProperty(name, value) }
    }
}
