/*
 * Registers a seeded user for the published Lyon auction, from the property detail screen. The
 * test types a document name, attaches a cache file through an ACTION_OPEN_DOCUMENT result
 * answered with Robolectric's shadow, and submits. It then expects the registrations list to show
 * a pending entry and the server to hold a PENDING registration.
 */
package com.norriren.properties

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.norriren.stubs.Seed
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Registering for an auction with documents, then my registrations. */
class AuctionRegistrationTest : PropertyAppTest() {

    @Test
    fun aUserSubmitsARegistrationWithADocumentAndSeesItPending() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        // The file is written to the app's cache directory so the app can read it through its file
        // URI.
        val document = File(context.cacheDir, "piece-identite.pdf").apply { writeText("%PDF-1.4 pièce d'identité") }
        openDetail(Seed.PUBLISHED_LYON).use { scenario ->
            waitForText("Maison familiale à Lyon")
            scrollTo("S'inscrire à l'enchère")
            compose.onNodeWithText("S'inscrire à l'enchère").performClick()
            waitForText("Consignation de 10 %", substring = true)

            // The form's only text field takes the document's name.
            compose.onNode(hasSetTextAction()).performTextInput("Pièce d'identité")
            compose.onNodeWithText("Ajouter un fichier").performClick()
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
            }
            // A "Retirer" (remove) button appears once the file is attached. The wait lasts up to
            // 15 seconds because attaching it is asynchronous.
            compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Retirer").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Accepter les conditions et envoyer").performScrollTo().performClick()

            waitForText("Mes inscriptions aux enchères")
            waitForText("En attente de validation")
            // The server must record the registration as PENDING, as the screen says.
            assertEquals("PENDING", server.registrationStatus(Seed.USER, Seed.PUBLISHED_LYON))
        }
    }
}
