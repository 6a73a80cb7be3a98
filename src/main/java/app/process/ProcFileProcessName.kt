/*
 * Reads the process name for the given pid from its cmdline file under /proc.
 */
package app.process

import android.content.Context
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

class ProcFileProcessName : ProcessNameProvider {

    override fun getProcessName(
        context: Context,
        pid: Int
    ): String {
        val reader =
            BufferedReader(InputStreamReader(FileInputStream("/proc/${pid}/cmdline")))

        val stringBuilder = StringBuilder()

        var char: Int = reader.read()
        // Stops at the first NUL character, which ends the name in cmdline, or at end of file,
        // where read returns -1.
        while (char > 0) {
            stringBuilder.append(char.toChar())
            char = reader.read()
        }

        reader.close()
        return stringBuilder.toString()
    }
}
