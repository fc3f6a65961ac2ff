// The host's part of the start command: Robolectric plays the Android device. It starts the
// stand-in server, launches MainActivity against it and saves what the screen shows as a PNG.
// Run it with: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.norriren.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.norriren.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = StandInServer.start()
        System.setProperty("norriren.api.host", server.url())
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(15_000) { compose.onAllNodesWithText("Autorisations").fetchSemanticsNodes().isNotEmpty() }
                val out = File(System.getProperty("start.screen", "target/start-screen.png"))
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("Screen saved to ${out.absolutePath}")
            }
        } finally {
            server.stop()
        }
    }
}
