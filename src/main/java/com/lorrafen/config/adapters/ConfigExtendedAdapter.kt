/*
 * Subclass adding no members, so it deserializes exactly like ConfigAdapter.
 */
package com.lorrafen.config.adapters

class ConfigExtendedAdapter<T> : ConfigAdapter<T>()
