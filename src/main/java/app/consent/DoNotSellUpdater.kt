/*
 * Pushes the ads-allowed flag into the classes under package e.n.e, both as a direct consent value
 * and as the "do_not_sell" metadata entry. The consent path stores the flag on ironSource and,
 * under the lock e.n.e.d.h, calls h for every entry of a_4. It then reports event 40 or 41. The
 * metadata path inverts the flag, validates and normalises it, and then stores it and sends it to
 * each adapter. If z0 already reports INITIATED, it only logs a warning and reports event 51.
 */
package app.consent

import app.consent.model.ConsentAdsDto
import e.n.e.q0
import e.n.e.s0
import e.n.e.z0
import java.util.Locale

object DoNotSellUpdater : io.reactivex.functions.Consumer<ConsentAdsDto> {
  override fun accept(consent: ConsentAdsDto) {
    val apiTag = e.n.e.l2.d.a.API
    val value = consent.isAdsAllowed
    val ironSource = q0.c.a
    ironSource.G = value
    e.n.e.l2.e_2.c().a(apiTag, "setConsent : $value", 1)
    val adapterRepository = e.n.e.d.g
    // The same lock object guards the metadata write further down.
    synchronized(e.n.e.d.h) {
      adapterRepository.d_4 = value
      for (adapter in adapterRepository.a_4.values) {
        adapterRepository.h(adapter)
      }
    }
    if (ironSource.b_4 != null) {
      ironSource.g_3.a(e.n.e.l2.d.a.ADAPTER_API, "Offerwall | setConsent(consent:$value)", 1)
      ironSource.b_4.setConsent(value)
    }
    val consentEventId = if (!value) 41 else 40
    val consentEventData = e.n.e.r2.i.t(false)
    e.n.e.i2.g.C().k(e.n.c.b(consentEventId, consentEventData))

    val key = "do_not_sell"
    val stringValues = ArrayList<String>()
    // Inverted: when ads are allowed, do_not_sell is "false". For example, isAdsAllowed = false
    // gives the list ["true"].
    stringValues.add(if (value) "false" else "true")
    val logger = e.n.e.l2.b.API
    // Once z0 reports INITIATED, the metadata is not stored. Only the warning and event 51, with
    // an empty normalised list, are sent.
    if (z0.c().b() == z0.b.INITIATED) {
      e.n.e.l2.e_2.c().a(
        apiTag,
        "setMetaData must be called prior to Init. Calling it after init will be ignored",
        1
      )
      val event = e.n.c.b(51, e.n.e.r2.i.r(key, stringValues, ArrayList<String>()))
      e.n.e.i2.g.C().k(event)
    } else {
      logger.k("key = " + key + ", values = " + stringValues.toString())
      val keyError = if (!key.matches("[A-Za-z0-9_\\-.]+".toRegex())) {
        "The MetaData key you entered is invalid. Please enter a key of maximum 64 characters that consists of only letters, digits and the following characters: . - _"
      } else {
        ""
      }
      // An empty list fails, and so does any value over 64 characters or outside the allowed
      // characters; "true" and "false" always pass.
      val valueError = if (stringValues.size != 0) {
        if (stringValues.all { it.length <= 64 && it.matches("[A-Za-z0-9_\\-.]+".toRegex()) }) {
          ""
        } else {
          "The MetaData value(s) you entered is invalid. Please enter a value of maximum 64 characters that consists of only letters, digits and the following characters: . - _"
        }
      } else {
        "The MetaData list should include at least one element."
      }
      // A key error takes precedence over a value error; only one message is logged, and nothing
      // is stored or reported.
      if (keyError.length > 0) {
        logger.k(keyError)
      } else if (valueError.length > 0) {
        logger.k(valueError)
      } else {
        val booleanType = e.n.e.m2.a.META_DATA_VALUE_BOOLEAN
        val lowerCaseKey = key.lowercase(Locale.getDefault())
        val valueTypes = ArrayList<e.n.e.m2.a>()
        val normalizedValues = ArrayList<String>()
        for (stringValue in stringValues) {
          // do_not_sell and is_child_directed are typed boolean and all other keys string, so with
          // the fixed key here every value is boolean.
          val valueType = if (!lowerCaseKey.equals("do_not_sell", ignoreCase = true) &&
            !lowerCaseKey.equals("is_child_directed", ignoreCase = true)
          ) {
            e.n.e.m2.a.META_DATA_VALUE_STRING
          } else {
            booleanType
          }
          // Boolean values normalise true or yes to "true" and false or no to "false", ignoring
          // case; anything else becomes an empty string. For example, "YES" becomes "true".
          val normalizedValue = if (valueType == booleanType) {
            if (stringValue.equals("true", ignoreCase = true) || stringValue.equals("yes", ignoreCase = true)) {
              "true"
            } else if (stringValue.equals("false", ignoreCase = true) || stringValue.equals("no", ignoreCase = true)) {
              "false"
            } else {
              ""
            }
          } else {
            stringValue
          }
          valueTypes.add(valueType)
          normalizedValues.add(normalizedValue)
        }
        // is_child_directed values go to s0.a().b instead of the e_4 map.
        if (lowerCaseKey.equals("is_child_directed", ignoreCase = true)) {
          s0.a().b.put(lowerCaseKey, normalizedValues)
        } else {
          val metaDataRepository = e.n.e.d.g
          synchronized(e.n.e.d.h) {
            metaDataRepository.e_4.put(lowerCaseKey, normalizedValues)
            // Values are kept in e_4 even when a_4 is empty; they are pushed to adapters only when
            // it has entries.
            if (!metaDataRepository.a_4.isEmpty()) {
              e.n.e.r2.i.K("setMetaData key = $lowerCaseKey, values = $normalizedValues")
              for (adapter in metaDataRepository.a_4.values) {
                // Each adapter's failure is caught and logged through g, so the remaining adapters
                // still receive the metadata.
                try {
                  adapter.setMetaData(lowerCaseKey, normalizedValues)
                } catch (error: Throwable) {
                  metaDataRepository.g(
                    "error while setting metadata of " +
                            adapter.providerName + ": " +
                            error.localizedMessage
                  )
                  error.printStackTrace()
                }
              }
            }
          }
        }
        // Event 50 carries both the raw and the normalised values.
        val event = e.n.c.b(50, e.n.e.r2.i.r(key, stringValues, normalizedValues))
        e.n.e.i2.g.C().k(event)
      }
    }
  }
}
