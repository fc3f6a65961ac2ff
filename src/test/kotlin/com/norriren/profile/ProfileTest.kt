/*
 * Drives the profile screens of MainActivity through Compose test rules, after signing in as a
 * seeded account. Helpers reach the profile from Home's horizontal row of shortcuts. Another
 * helper answers the gallery's ACTION_GET_CONTENT request through Robolectric's activity shadow,
 * handing back a file URI. The tests check what the screen shows per role, logout, and an edit
 * round-trip. They also check avatar upload, comparing server data, stored prefs and, for uploads,
 * the bytes served at the new URL.
 */
package com.norriren.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.norriren.AppTest
import com.norriren.MainActivity
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The profile, its avatar and the edit form, from MainActivity. */
class ProfileTest : AppTest() {

    /**
     * Scrolls first, because the button may sit outside the visible part of a scrollable form.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** Brings a profile item into the (lazy) list before it is looked at. */
    private fun scrollTo(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(withText(text))

    /** Home's "Mon profil" shortcut (in its row of shortcuts) opens the profile. */
    private fun openProfileFromHome(email: String) {
        waitForText("Mes offres")
        // The node with a horizontal scroll range is the shortcut row, which may hold "Mon profil"
        // off screen.
        compose.onNode(keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).performScrollToNode(withText("Mon profil"))
        compose.onNodeWithText("Mon profil").performClick()
        // The account's email appearing confirms that the profile screen loaded.
        waitForText(email)
    }

    /** A staff account starts on Home. */
    private fun openProfile(email: String): ActivityScenario<MainActivity> = launch().also { openProfileFromHome(email) }

    /** Picks [file] in the gallery the profile opens (the system picker answers with its URI). */
    private fun pickAvatar(scenario: ActivityScenario<MainActivity>, file: File) {
        compose.onNodeWithContentDescription("Photo de profil").performClick()
        compose.onNodeWithText("Galerie").performClick()
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Robolectric records the activity started for a result instead of opening a real
            // picker.
            val request = shadow.nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // Answers that request as the picker would, with the file's URI as the result data.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun theProfileShowsNameEmailAndRoleWithTheDashboardButtonForStaff() {
        signIn("agency", "AgencyPass123!")
        openProfile("agency@example.com").use {
            assertTrue(hasText("Thomas Leroy"))
            assertTrue(hasText("Agence"))
            // Passes only if the dashboard button exists in the list.
            scrollTo("Tableau de bord")
        }
    }

    @Test
    fun aUserProfileHasNoDashboardButtonAndItsLogoutReturnsToSearchSignedOut() {
        signIn("user", "UserPass123!")
        launch().use {
            // Search's title leads Home, whose shortcut opens the profile.
            waitForText("Advanced")
            // A user account starts on Search (awaited via "Advanced"), and its title leads to
            // Home.
            compose.onNodeWithText("Encherium").performClick()
            openProfileFromHome("user@example.com")
            assertTrue(hasText("Particulier"))
            scrollTo("Se déconnecter")
            // Checked after scrolling to logout, the last part of the list, where a staff
            // account's dashboard button would appear.
            assertFalse(hasText("Tableau de bord"))
            compose.onNodeWithText("Se déconnecter").performClick()
            // Reaching the sign-in screen shows that logout completed.
            waitForText("Connexion")
            assertFalse(prefs.isLoggedIn())
        }
    }

    @Test
    fun editingTheProfileSavesItOnTheServerAndShowsItBack() {
        signIn("admin", "AdminPass123!")
        openProfile("admin@example.com").use {
            scrollTo("Modifier le profil")
            click("Modifier le profil")
            waitForText("Enregistrer")
            compose.onNodeWithText("Prénom").performTextReplacement("Sophia")
            compose.onNodeWithText("Téléphone").performTextReplacement("0699887766")
            click("Enregistrer")
            // The header joins the edited first name with the unchanged last name.
            waitForText("Sophia Lambert")
            scrollTo("0699887766")
        }
        // The edit must reach the server and the stored user alike.
        val saved = server.findUser("admin")
        assertEquals("Sophia", saved["firstName"])
        assertEquals("0699887766", saved["phone"])
        assertEquals("Sophia", prefs.getUser()!!.firstName)
    }

    @Test
    fun aPickedImageIsUploadedAndBecomesTheAvatar() {
        signIn("agency", "AgencyPass123!")
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3, 4)
        val image = File.createTempFile("portrait", ".png").apply { writeBytes(bytes) }
        openProfile("agency@example.com").use { scenario ->
            pickAvatar(scenario, image)
            waitForText("Photo de profil mise à jour avec succès")
        }
        // The server's new URL must be stored locally and must serve back exactly the bytes
        // picked.
        val avatarUrl = server.findUser("agency")["avatarUrl"] as String
        assertEquals(avatarUrl, prefs.getUser()!!.avatarUrl)
        assertArrayEquals(bytes, URL(avatarUrl).readBytes())
    }

    @Test
    fun anUploadTheServerRefusesShowsTheError() {
        signIn("agency", "AgencyPass123!")
        // A zero-byte file, which the server refuses. avatarUrl then stays null.
        val empty = File.createTempFile("empty", ".png")
        openProfile("agency@example.com").use { scenario ->
            pickAvatar(scenario, empty)
            waitForText("Erreur: Erreur lors de l'upload", substring = true)
            assertFalse(hasText("Photo de profil mise à jour avec succès"))
        }
        assertNull(server.findUser("agency")["avatarUrl"])
    }
}
