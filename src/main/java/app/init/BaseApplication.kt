/*
 * Runs the app-wide setup only in the app's main process, which it finds by comparing the current
 * process name with the package name. On creation, the main process runs AppInitializer and then
 * subscribes to the ads initialization, so LogLevelDisabler runs when that completes. The answer
 * is worked out once and cached in a three-state atomic flag under the companion's lock.
 */
package app.init

import android.content.Context
import android.os.Build
import android.os.Process
import ads.session.AdsFacade
import app.bootstrap.LogLevelDisabler
import androidx.multidex.MultiDexApplication
import app.process.ActivityManagerProcessName
import app.process.ApiLevel28ProcessName
import app.process.ProcFileProcessName
import app.process.ProcessNameProvider
import app.process.ReflectionProcessName
import com.lorrafen.sort.puzzle.Application
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        if (isMainProcess(this)) {
            AppInitializer.initialize(this)

            // This requires the running subclass to be Application, since AdsFacade is looked up
            // with it.
            val application = this as Application
            AdsFacade[application]
                .initCompletable
                .doOnComplete(LogLevelDisabler.INSTANCE)
                .subscribe()
        }
    }

    companion object {

        private const val UNKNOWN = 0
        private const val TRUE = 1
        private const val FALSE = -1

        private val initState = AtomicInteger(UNKNOWN)

        @Synchronized
        fun isMainProcess(context: Context): Boolean {
            // UNKNOWN means not yet computed; the first call stores TRUE or FALSE, and later calls
            // only read it.
            if (initState.get() == UNKNOWN) {
                initState.set(if (isPackageProcess(context)) TRUE else FALSE)
            }

            return initState.get() == TRUE
        }

        private fun isPackageProcess(context: Context): Boolean {
            val pkgName: String = context.applicationInfo.packageName
            val pid: Int = Process.myPid()

            val processNameProviders = mutableListOf<ProcessNameProvider>()

            // Providers are tried in list order, so on API 28 and above the platform call is asked
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processNameProviders += ApiLevel28ProcessName()
            }

            processNameProviders += ReflectionProcessName()
            processNameProviders += ProcFileProcessName()
            processNameProviders += ActivityManagerProcessName()

            processNameProviders.forEach {
                try {
                    val currentProcessName = it.getProcessName(context, pid)
                    // An empty name counts as no answer and moves on to the next provider, as does
                    // a thrown exception.
                    if (currentProcessName.isNotEmpty()) {
                        return currentProcessName == pkgName
                    }
                } catch (e: Exception) {
                    // Skip on any exceptions
                }
            }

            // If no provider yields a name, the process is treated as the main one.
            return true
        }
    }
}
