package com.norriren

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A new user's first start, and the next one. */
class StartTest : AppTest() {
    private val published = listOf(
        "Maison familiale à Lyon", "Appartement haussmannien à Paris", "Maison de pêcheur à Marseille",
        "Penthouse vue Loire à Nantes", "Appartement T3 à Villeurbanne",
    )

    @Test
    fun firstStartAsksForPermissionsThenHomeListsPublishedAuctions() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch().use {
            waitForText("Autorisations")
            compose.onNodeWithText("Autoriser et continuer").performClick()
            compose.waitUntil(15_000) { published.any { hasText(it) } }
            assertFalse(hasText("Autorisations"))
        }
        launch().use {
            compose.waitUntil(15_000) { published.any { hasText(it) } }
            assertFalse(hasText("Autorisations"))
        }
    }
}
