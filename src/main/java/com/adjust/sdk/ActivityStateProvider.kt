/*
 * Declares the contract for supplying the current session activity snapshot, wrapped in a proxy.
 */
package com.adjust.sdk

internal interface ActivityStateProvider {

    fun getState() : ActivityStateProxy
}
