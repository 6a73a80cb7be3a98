/*
 * Bundles the HTTP client, device info and Gson the loader uses; Gson defaults to a new instance.
 */
package serverevents.web

import app.network.device.DeviceInfo
import com.google.gson.Gson
import okhttp3.OkHttpClient

internal class ServerEventsDependencies(val client: OkHttpClient, val deviceInfo: DeviceInfo,
                                        val gson: Gson = Gson())
