/*
 * Checks two ways of finding a process's name from its pid: the activity manager's running-process
 * list, and the process's own command-line file. The first test seeds the shadow activity manager
 * with exactly one process. The second compares the result with the command path of the JVM
 * running the test, because its pid is the current one.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProcessNameTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun activityManagerNameIsFoundByPidAndEmptyOtherwise() {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only pid 42 is listed, so any other pid, such as 7 below, must give an empty string
        // rather than null.
        shadowOf(manager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.lorrafen.sort.puzzle:ads", 42, null)))

        assertEquals("com.lorrafen.sort.puzzle:ads", ActivityManagerProcessName().getProcessName(context, 42))
        assertEquals("", ActivityManagerProcessName().getProcessName(context, 7))
    }

    @Test
    fun procFileNameEndsAtTheFirstArgument() {
        val pid = ProcessHandle.current().pid().toInt()
        val command = ProcessHandle.current().info().command().get()

        val name = ProcFileProcessName().getProcessName(context, pid)

        // Only the part after the last slash is compared, because the command path and the first
        // argument may name the same program by different paths.
        assertTrue(name, command.endsWith(name.substringAfterLast('/')))
        assertTrue(!name.contains('\u0000') && !name.contains(' '))
    }
}
