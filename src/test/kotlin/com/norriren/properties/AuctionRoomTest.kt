/*
 * Tests bidding in the live auction room for seeded properties, opened from the detail screen.
 * Each test types an amount into the room's single text field. It expects "Suivant" to stay
 * disabled until the amount clears the step rule, then submits and checks the server's price or
 * bid count. A normal auction needs a raise of at least 5000. A reverse auction needs a drop of at
 * least 2000. When the agency ends the auction mid-bid through the API, the refusal appears as a
 * toast. A user without an approved registration gets a prompt to register instead of the room.
 */
package com.norriren.properties

import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.norriren.stubs.Seed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The live auction room and bidding, on a screen tall enough to show the whole bid history. */
@Config(qualifiers = "h1000dp")
class AuctionRoomTest : PropertyAppTest() {

    /**
     * Waits for the detail title before scrolling to the room button. "Enchérir" then confirms
     * that the room opened.
     */
    private fun enterRoom(title: String) {
        waitForText(title)
        scrollTo("Accéder à la salle de vente")
        compose.onNodeWithText("Accéder à la salle de vente").performClick()
        waitForText("Enchérir")
    }

    private fun typeBid(amount: String) = compose.onNode(hasSetTextAction()).performTextReplacement(amount)

    @Test
    fun anApprovedBidderPlacesABidThatBecomesTheNewestOne() {
        signIn(Seed.BIDDER, Seed.BIDDER_PASSWORD)
        openDetail(Seed.ACTIVE_PARIS).use {
            enterRoom("Appartement haussmannien à Paris")
            compose.onNodeWithText("Enchérir").performClick()
            // With the price at 362000 (the newest entry in the history), the minimum is 362000 +
            // 5000 = 367000, so 363000 is refused.
            typeBid("363000")
            waitForText("Le montant doit être supérieur d'au moins 5000 € au prix actuel")
            compose.onNodeWithText("Suivant").assertIsNotEnabled()

            typeBid("367000")
            compose.onNodeWithText("Suivant").assertIsEnabled().performClick()
            // The new amount must appear twice, and the wait allows up to 15 seconds for the bid
            // to complete.
            compose.waitUntil(15_000) { compose.onAllNodesWithText("367000 €").fetchSemanticsNodes().size == 2 }
            assertEquals(367000.0, server.propertyCurrentPrice(Seed.ACTIVE_PARIS)!!, 0.0)
            // For each amount, takes its lowest occurrence on screen, which is its row in the bid
            // history.
            val top = { text: String -> compose.onAllNodesWithText(text).fetchSemanticsNodes().maxOf { it.boundsInRoot.top } }
            // The history lists bids newest first: 367000 above 362000 above 355000.
            assertTrue(top("367000 €") < top("362000 €") && top("362000 €") < top("355000 €"))

            // The agency ends the auction while the next bid is typed: the refusal is shown.
            compose.onNodeWithText("Enchérir").performClick()
            typeBid("372000")
            // Ends the auction through the API as the agency after the amount is typed, so the
            // submit below meets an ENDED auction.
            call("POST", "api/properties/${Seed.ACTIVE_PARIS}/end", Seed.AGENCY)
            compose.onNodeWithText("Suivant").performClick()
            compose.waitUntil(15_000) {
                // Idles the main looper on each poll so the posted toast is shown.
                shadowOf(Looper.getMainLooper()).idle()
                ShadowToast.getTextOfLatestToast() == "L'enchère n'est pas ouverte (statut ENDED)."
            }
            // After the refusal, the bid form stays open.
            assertTrue(hasText("Montant de l'enchère"))
        }
    }

    @Test
    fun aReverseAuctionTakesBidsBelowThePriceByTheStep() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        openDetail(Seed.ACTIVE_NANTES_REVERSE).use {
            enterRoom("Penthouse vue Loire à Nantes")
            compose.onNodeWithText("Enchérir").performClick()
            // In a reverse auction, an amount above the price is refused without a message.
            typeBid("501000")
            compose.onNodeWithText("Suivant").assertIsNotEnabled()
            assertFalse(hasText("Le montant doit", substring = true))
            typeBid("499000")
            // 499000 is refused and 498000 is accepted, so the limit lies between them, 2000 under
            // the price.
            waitForText("Le montant doit être inférieur d'au moins 2000 € au prix actuel")
            compose.onNodeWithText("Suivant").assertIsNotEnabled()
            typeBid("498000")
            compose.onNodeWithText("Suivant").assertIsEnabled().performClick()
            // Waits until the server has recorded exactly one bid.
            compose.waitUntil(15_000) { server.bidCount(Seed.ACTIVE_NANTES_REVERSE) == 1 }
            assertEquals(498000.0, server.propertyCurrentPrice(Seed.ACTIVE_NANTES_REVERSE)!!, 0.0)
        }
    }

    @Test
    fun aUserWithoutAnApprovedRegistrationIsToldToRegister() {
        // This user has no approved registration for the Paris property, so the detail screen
        // shows the room's entry button under a different label.
        signIn(Seed.USER, Seed.USER_PASSWORD)
        openDetail(Seed.ACTIVE_PARIS).use {
            waitForText("Appartement haussmannien à Paris")
            compose.onNodeWithText("Entrer dans la salle d'enchère").performClick()
            waitForText("Vous devez vous inscrire pour participer aux enchères de cette propriété.")
            assertFalse(hasText("Enchérir"))
        }
    }
}
