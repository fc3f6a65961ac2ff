package com.norriren.properties

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText as textMatcher
import androidx.compose.ui.test.performScrollToNode
import com.norriren.AppTest
import com.norriren.MainActivity
import java.net.HttpURLConnection
import java.net.URL

/** What the property tests share: opening a listing as a notification tap does, scrolling, calls made by other accounts. */
abstract class PropertyAppTest : AppTest() {

    /** Starts the app as a tap on a notification about this property does. */
    fun openDetail(propertyId: Long) =
        launch(Intent(context, MainActivity::class.java).putExtra("navigate_property_id", propertyId))

    /** Scrolls the screen's vertical list until the text is in view, waiting for it to appear. */
    fun scrollTo(text: String, substring: Boolean = false) = compose.waitUntil(15_000) {
        runCatching {
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToNodeAction())
                .performScrollToNode(textMatcher(text, substring = substring))
            compose.onAllNodes(textMatcher(text, substring = substring)).onFirst().performScrollTo()
        }.isSuccess
    }

    /** A request to the stand-in made by another account (another phone), answering the body. */
    fun call(method: String, path: String, username: String): String {
        val connection = URL("${server.url()}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer ${server.tokenFor(username)}")
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.bufferedReader().use { it.readText() }
    }
}
