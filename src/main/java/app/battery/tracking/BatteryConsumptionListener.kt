/*
 * Receives each finished consumption interval, for example to turn it into an analytics event.
 */
package app.battery.tracking

interface BatteryConsumptionListener {

    fun onConsumptionInterval(data: BatteryConsumptionInterval)
}
