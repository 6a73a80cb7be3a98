/*
 * Derives the game server address from the package name and build type. getAppAlias maps the
 * package name to a short alias, and getApiHost puts that alias into a test or production host
 * name. getServer turns the host into an https base URL unless the lorrafen.server system property
 * overrides it. The API and GDPR URLs append fixed paths to that base.
 */
package app.network.device

import android.content.Context
import app.util.debug

object ApiUrls {

    fun getApiHost(context: Context): String {
        val appAlias = getAppAlias(context)
        // For com.lorrafen.sudoku.android, a debug build gets
        // api-sudoku-test-android.gameapi.example and a release build gets
        // api-sudoku-android.gameapi.example.
        return if (context.debug()) {
            "api-$appAlias-test-android.gameapi.example"
        } else {
            "api-$appAlias-android.gameapi.example"
        }
    }

    fun getAppAlias(context: Context): String {
        // Only exact package-name matches count, and any other package falls back to "sample".
        return when (context.packageName) {
            "com.europosit.pixelcoloring" -> "colorbox"
            "com.lorrafen.number.grid.puzzle" -> "aquapuzzle"
            "com.lorrafen.poly.art" -> "polyart"
            "com.lorrafen.art.puzzle" -> "artpuzzle"
            "com.lorrafen.make.music" -> "groovepad"
            "com.agminstruments.drumpadmachine" -> "dpm"
            "com.lorrafen.pixel.art.build" -> "pixelartbuild"
            "com.lorrafen.sudoku.android" -> "sudoku"
            "com.lorrafen.killer.sudoku.free" -> "sudoku-killer"
            "com.lorrafen.solitaire.klondike.free" -> "solitaire"
            "com.lorrafen.jigsaw.puzzles" -> "puzzles"
            "com.lorrafen.number.puzzle.game" -> "seeds"
            "com.lorrafen.block.puzzle.games" -> "blockudoku"
            "com.lorrafen.word.search" -> "wordsearch"
            "com.lorrafen.block.puzzle" -> "blockugram"
            "com.lorrafen.chamy" -> "chamy"
            "com.lorrafen.nonogram" -> "nonogram"
            "com.lorrafen.nonogram.color" -> "nonogram-multicolor"
            "com.lorrafen.find.the.difference" -> "differences"
            "com.lorrafen.logic.number.game" -> "logicnumbergame"
            "com.lorrafen.brain.test.easy.game" -> "braingame"
            "com.lorrafen.sort.puzzle" -> "sortpuzzle"
            else -> "sample"
        }
    }

    /**
     * The game's server; the system property "lorrafen.server" (a base URL such as
     * http://127.0.0.1:8080) points every URL of it elsewhere.
     */
    fun getServer(context: Context): String {
        // The property value replaces the whole https base as it is, and the paths are appended
        // right after it.
        return System.getProperty("lorrafen.server") ?: "https://${getApiHost(context)}"
    }

    fun getApiUrl(context: Context): String {
        return "${getServer(context)}/api.php"
    }

    fun getGdprUrl(context: Context): String {
        return "${getServer(context)}/api.php/gdpr"
    }
}
