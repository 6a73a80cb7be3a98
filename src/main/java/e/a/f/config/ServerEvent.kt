/*
 * Mutable analytics event description with name, service and string parameters, all defaulting
 * empty.
 */
package e.a.f.config

data class ServerEvent(
    var name: String = "",

    var service: String = "",

    var params: Map<String, String> = emptyMap(),
) {
    override fun toString(): String = "ServerEvent(name='$name', service='$service', params=$params)"
}
