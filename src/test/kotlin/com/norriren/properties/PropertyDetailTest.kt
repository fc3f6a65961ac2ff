/*
 * Drives the property detail screen under Robolectric: each test either signs in or stays a
 * visitor, opens a listing through openDetail or a VIEW intent, then taps and reads the Compose
 * UI. Effects on the server side are checked with PropertyAppTest.call under other seeded
 * accounts: favourite status read back as the same user, a bid placed as another bidder, a
 * registration approved by the commissioner. Robolectric shadows capture the activities the page
 * starts (the share chooser, the maps view) and its toasts. The tests rely on the seeded ids and
 * on the texts the seed data gives each listing.
 */
package com.norriren.properties

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norriren.MainActivity
import com.norriren.stubs.Seed
import com.norriren.utils.PropertyAuctionSse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The property detail page. */
class PropertyDetailTest : PropertyAppTest() {
    /**
     * Titles shown for Seed.ACTIVE_PARIS and Seed.PUBLISHED_LYON; waiting for the title is each
     * test's sign that the detail page has loaded.
     */
    private val paris = "Appartement haussmannien à Paris"
    private val lyon = "Maison familiale à Lyon"

    @Test
    fun aNotificationOpensTheDetailWithItsPriceAndBids() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        // The count is read before opening, so the final assertion proves that one opening of the
        // detail added exactly one view.
        val views = server.viewCount(Seed.ACTIVE_PARIS)
        openDetail(Seed.ACTIVE_PARIS).use {
            waitForText(paris)
            // scrollTo both waits and brings the text into view, because the price, the bid
            // history and the bidder's name may lie below the first screen.
            scrollTo("362000 €")
            scrollTo("Historique des enchères")
            scrollTo("bidder")
            assertEquals(views + 1, server.viewCount(Seed.ACTIVE_PARIS))
        }
    }

    @Test
    fun aSharedLinkStartsTheAppOnItsListingWithItsAgencysContact() {
        // A VIEW intent aimed straight at MainActivity that carries only a link, so the id must
        // come from the path and not from the navigate_property_id extra that openDetail sets.
        val link = Uri.parse("https://www.property-auctions.example/properties/${Seed.ACTIVE_PARIS}")
        launch(Intent(Intent.ACTION_VIEW, link).setClass(context, MainActivity::class.java)).use {
            waitForText(paris)
            scrollTo("Votre contact")
            scrollTo("Thomas Leroy")
        }
    }

    @Test
    fun thePhotosOpenInAFullScreenGallery() {
        openDetail(Seed.ACTIVE_PARIS).use {
            waitForText(paris)
            // The photo carries the listing title as its content description; the gallery's Fermer
            // button is the sign that it opened.
            compose.onNodeWithContentDescription(paris).performClick()
            waitForText("Fermer")
            compose.onNodeWithContentDescription("Suivant").performClick()
            // After one Suivant the counter reads 2 / 2, so this listing's gallery holds two
            // photos and counts from one.
            waitForText("2 / 2")
            compose.onNodeWithText("Fermer").performClick()
            compose.waitUntil(15_000) { !hasText("Fermer") }
        }
    }

    /**
     * The wait requires both the server's answer and the icon's new description, so a change made
     * only in the UI or only on the server fails.
     */
    @Test
    fun theFavouriteToggleReachesTheServer() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        openDetail(Seed.PUBLISHED_LYON).use {
            waitForText(lyon)
            compose.onNodeWithContentDescription("Ajouter aux suivis").performClick()
            compose.waitUntil(15_000) { isFavorite(Seed.PUBLISHED_LYON) && hasDescription("Retirer des suivis") }
            compose.onNodeWithContentDescription("Retirer des suivis").performClick()
            compose.waitUntil(15_000) { !isFavorite(Seed.PUBLISHED_LYON) }
        }
    }

    /**
     * fetchSemanticsNodes gives an empty list instead of throwing when nothing matches, which lets
     * this run inside waitUntil.
     */
    private fun hasDescription(description: String) =
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    /**
     * Matches the raw JSON text, so the server must write the field as "isFavorite":true with no
     * space; any other form reads as not followed.
     */
    private fun isFavorite(id: Long) =
        call("GET", "api/favorites/property/$id/is-favorite", Seed.USER).contains("\"isFavorite\":true")

    @Test
    fun shareSendsTheListingLinkAndTheMapsRowOpensTheAddress() {
        openDetail(Seed.ACTIVE_PARIS).use {
            waitForText(paris)
            compose.onNodeWithContentDescription("Partager").performClick()
            // Each nextStartedActivity takes the next start Robolectric recorded, so these two
            // reads must follow the order of the taps; the first is the chooser, whose
            // EXTRA_INTENT holds the ACTION_SEND.
            val chooser = shadowOf(context as Application).nextStartedActivity
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("https://www.property-auctions.example/properties/${Seed.ACTIVE_PARIS}", send.getStringExtra(Intent.EXTRA_TEXT))

            scrollTo("Ouvrir dans Google Maps")
            compose.onNodeWithText("Ouvrir dans Google Maps").performClick()
            val maps = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, maps.action)
            // The maps intent carries the full address in the query parameter named query of its
            // data URI.
            assertEquals("40 avenue de Friedland 75008 Paris France", maps.data!!.getQueryParameter("query"))
        }
    }

    @Test
    fun aVisitorIsAskedToSignInToFollowOrToEnterTheRoom() {
        openDetail(Seed.ACTIVE_PARIS).use {
            waitForText(paris)
            compose.onNodeWithContentDescription("Ajouter aux suivis").performClick()
            // As a visitor, following only shows a toast; ShadowToast gives the latest one, so it
            // is checked right after the click.
            assertEquals("Connectez-vous pour suivre ce bien.", ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText("Entrer dans la salle d'enchère").performClick()
            waitForText("Connectez-vous pour participer à la salle d'enchère.")
            // The sign-in prompt takes the place of the bidding room, so no Enchérir button may be
            // present.
            assertFalse(hasText("Enchérir"))
        }
    }

    @Test
    fun anotherBiddersBidPushedLiveRefreshesTheOpenPage() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        openDetail(Seed.ACTIVE_PARIS).use { scenario ->
            waitForText(paris)
            // Waits until the page listens for auction events on the server; without this the bid
            // below could be pushed before anyone listens, and the page would never show it.
            compose.waitUntil(15_000) { server.auctionEventListeners(Seed.ACTIVE_PARIS) > 0 }
            // The bid is made by another account over HTTP, so 370000 € can reach this page only
            // from the server, not from a tap here.
            call("POST", "api/bids/property/${Seed.ACTIVE_PARIS}?amount=370000", Seed.BIDDER)
            scrollTo("370000 €")

            // Leaving the page ends its stream at once, with no event to wake the read.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
            // With a 2-second limit, no thread may still be running code of PropertyAuctionSse;
            // the prefix also matches its nested and lambda classes, whose names start with the
            // outer class name.
            compose.waitUntil(2_000) {
                Thread.getAllStackTraces().values.none { stack -> stack.any { it.className.startsWith(PropertyAuctionSse::class.java.name) } }
            }
        }
    }

    @Test
    fun aPropertyUpdateBroadcastReloadsTheRegistrationState() {
        signIn(Seed.BIDDER, Seed.BIDDER_PASSWORD)
        openDetail(Seed.PUBLISHED_LYON).use {
            scrollTo("Demande d'inscription en cours de validation.")
            val pending = call("GET", "api/auction-registrations/commissioner/pending", Seed.COMMISSIONER)
            // The first "id" number in the commissioner's pending list is taken as the bidder's
            // registration to approve.
            val registrationId = Regex("\"id\":(\\d+)").find(pending)!!.groupValues[1]
            call("POST", "api/auction-registrations/commissioner/$registrationId/approve", Seed.COMMISSIONER)
            // Approval on the server alone leaves the open page unchanged; the notice stays until
            // the page is told.
            assertTrue(hasText("Demande d'inscription en cours de validation."))

            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.encherium.PROPERTY_UPDATE").putExtra("propertyId", Seed.PUBLISHED_LYON).putExtra("type", "REGISTRATION_APPROVED")
            )
            // Passes only when the notice is gone and the title is still shown, so a blank or
            // still-loading page does not count as reloaded.
            compose.waitUntil(15_000) { !hasText("Demande d'inscription en cours de validation.") && hasText(lyon) }
        }
    }
}
