/*
 * Runs the sign-in flows through MainActivity: login from Home, the screen each role lands on,
 * logout, failed attempts and lockout, registration, and the forgot and reset password pair.
 * Results are checked on screen, in the session stored in prefs, and on the server. Most tests
 * mark permissions as already requested before launch, so no first-run screen comes first. Fields
 * are filled by replacing their text, so a test can retype a value after an error.
 */
package com.norriren.auth

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.norriren.AppTest
import com.norriren.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Log in and out, the screen each role lands on, register, forgot and reset password, from MainActivity. */
class AuthTest : AppTest() {

    /**
     * onNodeWithText needs exactly one node with this text, so the text must be unique on the
     * screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Replacing rather than appending means a retyped field holds only the new value.
     */
    private fun type(label: String, text: String) =
        compose.onNode(withText(label) and hasSetTextAction()).performScrollTo().performTextReplacement(text)

    /** Signed out, Home's "Se connecter" shortcut opens the login screen. */
    private fun openLogin() {
        waitForText("Se connecter")
        compose.onNodeWithText("Se connecter").performClick()
        waitForText("Identifiant ou e-mail")
        // Until Home leaves the tree, its shortcut is a second "Se connecter" node, and the login
        // button's click would be ambiguous.
        compose.waitUntil(5_000) { !hasText("Enchères en cours et à venir") }
    }

    private fun logIn(username: String, password: String) {
        type("Identifiant ou e-mail", username)
        type("Mot de passe", password)
        click("Se connecter")
    }

    /**
     * Setting the class makes the view intent open MainActivity directly; the token travels in the
     * query string.
     */
    private fun resetLink(token: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.property-auctions.example/reset-password?token=$token"))
            .setClass(context, MainActivity::class.java)

    /** What a signed-in USER sees on Search: the search card under the bar with the user menu. */
    private fun waitForSignedInSearch() {
        // Both must show: the search card, then the user menu that only a signed-in user has.
        waitForText("Advanced")
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Menu utilisateur").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun loggingInAsAUserOpensSearch() {
        // Marks permissions as already asked, so launch skips the first-run screen.
        prefs.setPermissionsRequested(true)
        launch().use {
            openLogin()
            logIn("user", "UserPass123!")
            waitForSignedInSearch()
            assertFalse(hasText("Identifiant ou e-mail"))
            assertEquals("user", prefs.getUser()!!.username)
        }
        // The stored session survives a restart.
        launch().use { waitForSignedInSearch() }
    }

    @Test
    fun anAgencyLandsOnItsDashboardAndItsMenuOffersTheAgencyItems() {
        prefs.setPermissionsRequested(true)
        launch().use {
            openLogin()
            logIn("agency", "AgencyPass123!")
            waitForText("Brouillons")
            compose.onNodeWithContentDescription("Menu utilisateur").performClick()
            waitForText("Panel de Control")
            // The agency menu shows none of the items a bidding user has.
            assertFalse(hasText("Mis Pujas") || hasText("Consentimientos") || hasText("Notificaciones"))
            compose.onNodeWithText("Mi perfil").performClick()
            waitForText("agency@example.com")
            compose.onNodeWithContentDescription("Menu utilisateur").performClick()
            compose.onNodeWithText("Panel de Control").performClick()
            waitForText("Brouillons")
        }
    }

    @Test
    fun loggingOutFromTheMenuReturnsToSearchSignedOut() {
        signIn("user", "UserPass123!")
        launch().use {
            waitForSignedInSearch()
            compose.onNodeWithContentDescription("Menu utilisateur").performClick()
            compose.onNodeWithText("Salir").performClick()
            waitForText("Connexion")
            assertFalse(prefs.isLoggedIn())
        }
    }

    @Test
    fun aWrongPasswordShowsTheServerMessageAndFiveLockTheAccount() {
        prefs.setPermissionsRequested(true)
        launch().use {
            openLogin()
            // The first four wrong attempts each give the incorrect-credentials message; the fifth
            // locks the account.
            repeat(4) {
                logIn("user", "WrongPass123!")
                waitForText("Votre login ou mot de passe est incorrect", substring = true)
            }
            logIn("user", "WrongPass123!")
            waitForText("Votre compte est bloqué pendant une minute", substring = true)
            assertFalse(prefs.isLoggedIn())
        }
    }

    @Test
    fun registeringCreatesAnAccountThatCanThenLogIn() {
        prefs.setPermissionsRequested(true)
        launch().use {
            openLogin()
            click("Créer un compte")
            waitForText("S'inscrire")
            // The name "user" belongs to a seeded account, so the first submit fails; only the
            // name is then changed, and the other fields keep their values.
            type("Nom d'utilisateur *", "user")
            type("Adresse e-mail *", "nina@example.test")
            type("Prénom", "Nina")
            type("Nom", "Moreau")
            type("Mot de passe *", "NinaPass123!")
            click("S'inscrire")
            waitForText("déjà utilisé", substring = true)

            type("Nom d'utilisateur *", "nina")
            click("S'inscrire")
            waitForText("Mes offres")
            assertEquals("nina", prefs.getUser()!!.username)
        }
        assertNotNull(server.findUser("nina"))
        // With the session cleared, logging in through the repository shows the new credentials
        // work on the server.
        prefs.clear()
        assertTrue(runBlocking { repository().login("nina", "NinaPass123!") }.isSuccess)
    }

    @Test
    fun forgotPasswordShowsTheServerMessageAndTheLinkSetsANewPassword() {
        prefs.setPermissionsRequested(true)
        // The token is read from the server for this e-mail, as the mailed link would carry it.
        val email = server.findUser("user")["email"] as String
        launch().use {
            openLogin()
            click("Mot de passe oublié ?")
            type("Adresse e-mail *", email)
            click("Envoyer le lien")
            waitForText("Si un compte existe avec cette adresse e-mail", substring = true)
        }
        launch(resetLink(server.resetTokenFor(email))).use {
            waitForText("Nouveau mot de passe")
            type("Nouveau mot de passe", "NewUserPass456!")
            type("Confirmer le mot de passe", "NewUserPass456!")
            click("Enregistrer")
            waitForText("Identifiant ou e-mail")
            logIn("user", "NewUserPass456!")
            waitForSignedInSearch()
        }
    }

    @Test
    fun resetPasswordRejectsAWeakOrMismatchedPasswordLocally() {
        prefs.setPermissionsRequested(true)
        // An empty token makes the link invalid and disables the save button.
        launch(resetLink("")).use {
            waitForText("Lien invalide ou expiré", substring = true)
            compose.onNodeWithText("Enregistrer").assertIsNotEnabled()
        }
        launch(resetLink("some-token")).use {
            waitForText("Nouveau mot de passe")
            // The confirmation is set once to "x" and never matches, so the last password, which
            // passes every rule, gets the mismatch message.
            type("Confirmer le mot de passe", "x")
            // Each of the first five passwords breaks exactly one rule; for example "Short1!a" has
            // every character kind but only 8 characters.
            listOf(
                "Short1!a" to "Au moins 12 caractères requis",
                "NoDigitsHere!!" to "Au moins un chiffre requis",
                "NOLOWERCASE12!" to "Au moins une minuscule requise",
                "nouppercase12!" to "Au moins une majuscule requise",
                "NoSymbolHere12" to "Au moins un caractère spécial (@#\$%^&+=!) requis",
                "GoodPassword12!" to "Les mots de passe ne correspondent pas",
            ).forEach { (password, message) ->
                type("Nouveau mot de passe", password)
                click("Enregistrer")
                waitForText(message)
            }
        }
    }
}
