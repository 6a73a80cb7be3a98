/*
 * Builds a LanviTecSdk from a context for the companion's lazy holder.
 */
package app.util

import android.content.Context

internal object ManagerFactory : (Context) -> LanviTecSdk {
    override fun invoke(context: Context): LanviTecSdk = LanviTecSdk(context)
}
