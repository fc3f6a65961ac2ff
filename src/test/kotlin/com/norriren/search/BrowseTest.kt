/*
 * Covers the home flows other than search: a visitor reaching a listing from the guest list, a
 * signed-in user's bids and accepted terms, and an agency's view of the acceptances on its
 * listings. Each test signs in or sets a preference before launch, then moves by visible texts and
 * the shared openHomeShortcut helper. The amounts, statuses and names it waits for come from the
 * seeded bids and consents.
 */
package com.norriren.search

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.norriren.AppTest
import com.norriren.stubs.Seed
import org.junit.Test

/** The guest list, my bids and the consents. */
class BrowseTest : AppTest() {

    @Test
    fun guestListOpensAProperty() {
        // Set before launch, so the app starts as if the permissions request had already been
        // made.
        prefs.setPermissionsRequested(true)
        launch().use {
            waitForText("Se connecter")
            compose.onNodeWithText("Se connecter").performClick()
            waitForText("Voir les annonces sans compte")
            compose.onNodeWithText("Voir les annonces sans compte").performScrollTo().performClick()
            waitForText("Biens aux enchères")
            waitForText("Maison familiale à Lyon")
            compose.onNodeWithText("Maison familiale à Lyon").performClick()
            waitForText("Détails du bien")
        }
    }

    @Test
    fun myBidsListsTheUsersBidsWithTheirStatus() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            // The signed-in user starts on the search screen, where Advanced shows; tapping the
            // title text then leads to Home, where the shortcut row is.
            waitForText("Advanced")
            compose.onNodeWithText("Encherium").performClick()
            openHomeShortcut("Mes offres")
            waitForText("660000 €")
            waitForText("Vainqueur")
            waitForText("285000 €")
            waitForText("En attente")
            // The ended listing has no title in this list, only its number.
            waitForText("Bien n°${Seed.ENDED_NICE}")
        }
    }

    @Test
    fun consentsListTheAcceptedTermsAndOpenTheProperty() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            waitForText("Advanced")
            compose.onNodeWithText("Encherium").performClick()
            openHomeShortcut("Consentements")
            waitForText("Penthouse vue Loire à Nantes")
            waitForText("Villa avec piscine à Nice")
            // Newest first: Nantes.
            compose.onAllNodesWithText("Voir le bien").onFirst().performClick()
            waitForText("Détails du bien")
            waitForText("Penthouse vue Loire à Nantes")
        }
    }

    @Test
    fun agencySeesTheAcceptancesOnItsListingsWithTheUsersName() {
        // No tap on the title text comes first here: openHomeShortcut's own wait for the Home
        // heading is enough for the agency account.
        signIn(Seed.AGENCY, Seed.AGENCY_PASSWORD)
        launch().use {
            openHomeShortcut("Consentements")
            waitForText("Jean Dupont")
            waitForText("Lucie Moreau")
        }
    }
}
