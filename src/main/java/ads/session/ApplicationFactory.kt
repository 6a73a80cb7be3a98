/*
 * Function object that builds an AdsFacade for a given Application. A shared instance is kept in
 * the companion.
 */
package ads.session

import android.app.Application

internal class ApplicationFactory : (Application) -> AdsFacade {
    override fun invoke(application: Application): AdsFacade =
        AdsFacade(application)


    companion object {
        val instance = ApplicationFactory()
    }
}
