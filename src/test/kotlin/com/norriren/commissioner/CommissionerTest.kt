/*
 * Runs the judicial commissioner's screens through MainActivity and checks their effects through
 * the app's own API and the test server. openDashboard signs in, clears the permissions flag so
 * the first-run screen appears, marks notifications as seen and dismisses that screen, then
 * returns a scenario the test closes with use. api() builds its client from prefs, and tests call
 * signIn again as the user or the agency before reading that side. Cards and buttons are matched
 * by text, combined with an ancestor card where a label repeats across cards.
 */
package com.norriren.commissioner

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.norriren.AppTest
import com.norriren.MainActivity
import com.norriren.data.local.NotificationHistoryStore
import com.norriren.data.models.Property
import com.norriren.data.models.RegistrationDocumentItem
import com.norriren.data.models.SubmitAuctionRegistrationRequest
import com.norriren.di.NetworkModule
import com.norriren.stubs.Seed
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The judicial commissioner's screens and actions, each started from MainActivity as the
 * seeded "commissioner" account; what the other side then sees is read through the app's own API.
 */
@Config(qualifiers = "w400dp-h1000dp")
class CommissionerTest : AppTest() {

    /**
     * Builds a new client on each call, so it uses the session prefs hold at that moment.
     */
    private fun api() = NetworkModule.provideApiService(NetworkModule.provideOkHttpClient(prefs))

    /** Signs in as the commissioner and goes through the first-run screen to the role's dashboard. */
    private fun openDashboard(): ActivityScenario<MainActivity> {
        signIn(Seed.COMMISSIONER, Seed.COMMISSIONER_PASSWORD)
        // With the flag false, the first-run screen appears and is dismissed below, so every test
        // starts from the dashboard.
        prefs.setPermissionsRequested(false)
        // No missed-notifications dialog over the screens under test.
        NotificationHistoryStore(context).lastOpenAt = System.currentTimeMillis()
        // If a wait or the click fails, the scenario is closed and the error rethrown.
        return launch().also { scenario ->
            // A scenario left open by a failed start would hold the next tests up.
            runCatching {
                waitForText("Plus tard")
                click("Plus tard")
                waitForText("Accès rapide")
            }.onFailure { scenario.close() }.getOrThrow()
        }
    }

    /**
     * All texts must sit in one node; reduce throws on an empty list, and onNode expects exactly
     * one match.
     */
    private fun card(vararg texts: String): SemanticsNodeInteraction =
        compose.onNode(texts.map { withText(it) }.reduce { a, b -> a and b })

    /**
     * Waits up to 15 seconds for a node holding every text, for counts that arrive after the
     * screen loads.
     */
    private fun waitForCard(vararg texts: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(texts.map { withText(it) }.reduce { a, b -> a and b }).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Unlike scrollTo, this does not scroll, so the text must already be in the tree and unique.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Brings a row of the screen's list into view (lazy lists compose only what shows). */
    private fun scrollTo(matcher: SemanticsMatcher) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)

    /** A button inside a clickable card, whose merged text holds the card's title. */
    private fun inClickableCard(title: String, button: String) = withText(button) and hasAnyAncestor(withText(title))

    /** A button inside a plain card, whose title is one of the card's children. */
    private fun inCard(title: String, button: String) = withText(button) and hasAnyAncestor(hasAnyChild(withText(title)))

    /** On the auctions list: picks a tab and opens one of its auctions. */
    private fun openAuction(tab: String, title: String) {
        // The past tab's label shows the list has loaded; "Notifier non vendu" below shows the
        // detail has.
        waitForText("Passées")
        click(tab)
        waitForText(title)
        click(title)
        waitForText("Notifier non vendu")
    }

    /**
     * Sends a back press through the activity's dispatcher on its own thread.
     */
    private fun back(scenario: ActivityScenario<MainActivity>) =
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * single() fails unless exactly one auction in the validation list has this id.
     */
    private fun validationStatus(propertyId: Long) =
        runBlocking { api().getCommissionerValidationAuctions().body()!! }.single { it.id == propertyId }.status

    @Test
    fun dashboardCountsMatchTheStandIn() {
        signIn(Seed.COMMISSIONER, Seed.COMMISSIONER_PASSWORD)
        // The API's overview supplies the expected numbers; only the single pending supervision is
        // fixed by the seed.
        val overview = runBlocking { api().getCommissionerOverview().body()!! }
        assertEquals(1, overview.pendingSupervisions)
        openDashboard().use {
            waitForCard("Total enchères", overview.totalProperties.toString())
            card("Enchères actives", overview.activeAuctions.toString()).assertExists()
            card("Enchères terminées", overview.endedAuctions.toString()).assertExists()
            card("Notifications non lues", server.unreadNotificationCount(Seed.COMMISSIONER).toString()).assertExists()
            waitForCard("Validation d'enchères", overview.pendingAuctionValidations.toString())
            card("Inscriptions utilisateurs", overview.pendingRegistrations.toString()).assertExists()
            card("Supervision d'annonces", "1").assertExists()
        }
    }

    @Test
    fun auctionsListFiltersByTabAndOpensADetailWithItsBidsAndBidders() {
        openDashboard().use {
            click("Gestion des enchères")
            waitForText("Toutes")
            // The running tab holds Paris and Nantes but not Lille; the past tab holds Lille, Nice
            // and Toulouse.
            click("En cours")
            waitForText("Appartement haussmannien à Paris")
            assertTrue(hasText("Penthouse vue Loire à Nantes"))
            assertFalse(hasText("Loft industriel à Lille"))
            click("Passées")
            waitForText("Loft industriel à Lille")
            assertTrue(hasText("Villa avec piscine à Nice") && hasText("Studio étudiant à Toulouse"))
            assertFalse(hasText("Appartement haussmannien à Paris"))
            click("En cours")
            waitForText("Appartement haussmannien à Paris")
            click("Appartement haussmannien à Paris")
            // Paris has two seeded bids and one bidder, whose registration is accepted.
            waitForText("Enchères (2)")
            assertTrue(hasText("362000 €") && hasText("355000 €"))
            click("Enchérisseurs (1)")
            waitForText("Lucie Moreau")
            assertTrue(hasText("Inscription acceptée"))
            assertTrue(hasText("Meilleure enchère : 362000 € (2 enchère(s))"))
        }
    }

    @Test
    fun validatingTheWinnerFromTheDetailSellsTheListingToTheUser() {
        openDashboard().use {
            click("Gestion des enchères")
            openAuction("Passées", "Villa avec piscine à Nice")
            click("Enchérisseurs (2)")
            // Several bidder rows may carry this button; isEnabled keeps the enabled one, and
            // scrollTo brings it into the lazy list.
            val validate = withText("Valider le gagnant") and isEnabled()
            scrollTo(validate)
            compose.onNode(validate).performClick()
            waitForText("Gagnant validé avec succès")
        }
        // Once the winner is validated the listing is sold, and the user who bid on it sees that
        // bid as the winner.
        assertEquals("SOLD", server.propertyStatus(Seed.ENDED_NICE))
        signIn(Seed.USER, Seed.USER_PASSWORD)
        val won = runBlocking { api().getMyBids().body()!! }.single { it.propertyId == Seed.ENDED_NICE }
        assertEquals("Vainqueur", won.status)
        assertEquals("SOLD", runBlocking { api().getProperty(Seed.ENDED_NICE).body()!! }.status)
    }

    @Test
    fun reserveNotMetIsNotifiedOnlyForAnEndedAuctionBelowItsReserve() {
        openDashboard().use { scenario ->
            click("Gestion des enchères")
            openAuction("Passées", "Studio étudiant à Toulouse")
            // Toulouse ended below its reserve, so the notice is sent.
            click("Notifier non vendu")
            waitForText("Notification envoyée")
            back(scenario)
            // Nice ended above its reserve: the stand-in refuses.
            openAuction("Passées", "Villa avec piscine à Nice")
            click("Notifier non vendu")
            waitForText("Notification impossible")
            back(scenario)
            // A running auction cannot be declared unsold.
            openAuction("En cours", "Appartement haussmannien à Paris")
            compose.onNodeWithText("Notifier non vendu").assertIsNotEnabled()
        }
        // The notice rejects Toulouse's validation, while the refused notice leaves Nice pending.
        assertEquals("REJECTED", validationStatus(Seed.ENDED_TOULOUSE))
        assertEquals("PENDING_VALIDATION", validationStatus(Seed.ENDED_NICE))
    }

    @Test
    fun offlineTheDetailSaysItsLoadAndItsActionsFailed() {
        openDashboard().use { scenario ->
            click("Gestion des enchères")
            openAuction("Passées", "Villa avec piscine à Nice")
            click("Enchérisseurs (2)")
            // The server stops only after the detail and its bidders have loaded, so every later
            // request fails.
            server.stop()
            val validate = withText("Valider le gagnant") and isEnabled()
            scrollTo(validate)
            compose.onNode(validate).performClick()
            waitForText("Impossible de valider le gagnant")
            scrollTo(withText("Notifier non vendu"))
            click("Notifier non vendu")
            waitForText("Notification impossible")
            back(scenario)
            waitForText("Passées")
            click("Passées")
            waitForText("Villa avec piscine à Nice")
            click("Villa avec piscine à Nice")
            // Reopening the detail while offline shows the load failure.
            waitForText("Chargement impossible", substring = true)
        }
    }

    @Test
    fun theValidationQueueValidatesAWinnerAndRejectsAnAuctionWithoutOne() {
        openDashboard().use {
            click("Validation d'enchères")
            // Seeded queue: two pending, one validated, none rejected.
            waitForText("En attente (2)")
            assertTrue(hasText("Validées (1)") && hasText("Rejetées (0)"))
            // Toulouse has no winner: validating is refused before any request.
            compose.onNode(inClickableCard("Studio étudiant à Toulouse", "Valider")).performClick()
            waitForText("Aucun gagnant identifié : impossible de valider sans enchère gagnante.")
            click("OK")
            // Nice has a winner, so a confirmation comes first; confirming moves it from pending
            // to validated, 2 → 1 and 1 → 2.
            compose.onNode(inClickableCard("Villa avec piscine à Nice", "Valider")).performClick()
            waitForText("Valider le gagnant ?")
            click("Confirmer")
            waitForText("Validées (2)")
            assertTrue(hasText("En attente (1)"))
            // Rejecting Toulouse also asks for confirmation, and the server ends with that listing
            // cancelled.
            compose.onNode(inClickableCard("Studio étudiant à Toulouse", "Rejeter")).performClick()
            waitForText("Rejeter l'enchère ?")
            click("Confirmer")
            waitForText("Rejetées (1)")
            click("Rejetées (1)")
            waitForText("Studio étudiant à Toulouse")
            // A card opens the auction on its bidders tab.
            click("Validées (2)")
            waitForText("Villa avec piscine à Nice")
            click("Villa avec piscine à Nice")
            // The validated card opens on the bidders tab, showing Nice's single winning bid.
            waitForText("Meilleure enchère : 660000 € (1 enchère(s))")
        }
        assertEquals("SOLD", server.propertyStatus(Seed.ENDED_NICE))
        assertEquals("CANCELLED", server.propertyStatus(Seed.ENDED_TOULOUSE))
    }

    @Test
    fun acceptedSupervisionLetsTheAgencyPublishAndARejectedOneKeepsItsReason() {
        // A second request: the agency (plan paid by the test) lists a new property.
        server.markSubscriptionPaid(Seed.AGENCY_ID)
        // The property is created as the agency through the API, which puts a second request in
        // the supervision queue.
        signIn(Seed.AGENCY, Seed.AGENCY_PASSWORD)
        val now = Instant.now()
        val rennes = runBlocking {
            // Start and end are 10 and 20 days ahead as ISO-8601 instants; the new id is read from
            // the response.
            api().createProperty(
                Property(
                    title = "Duplex à Rennes", price = 150000.0, address = "3 rue Le Bastard", city = "Rennes",
                    postalCode = "35000", propertyType = "APARTMENT",
                    auctionStartDate = now.plus(Duration.ofDays(10)).toString(), auctionEndDate = now.plus(Duration.ofDays(20)).toString()
                )
            ).body()!!.id!!
        }
        openDashboard().use {
            click("Supervision d'annonces")
            waitForText("Duplex à Rennes")
            compose.onNode(inCard("Appartement lumineux à Bordeaux", "Accepter")).performClick()
            // Accepting removes the Bordeaux request from the list.
            compose.waitUntil(15_000) { !hasText("Appartement lumineux à Bordeaux") }
            compose.onNode(inCard("Duplex à Rennes", "Refuser")).performClick()
            // The refusal dialog's text field is the only editable node on screen, so onNode finds
            // it.
            compose.onNode(hasSetTextAction()).performTextInput("Dossier du vendeur incomplet")
            click("Confirmer le refus")
            waitForText("Aucune demande de supervision en attente.")
        }
        assertEquals("ACCEPTED", server.supervisionStatus(Seed.DRAFT_BORDEAUX))
        assertEquals("REJECTED", server.supervisionStatus(rennes))
        assertTrue(server.propertyJson(rennes).contains("Dossier du vendeur incomplet"))
        // Signs in again as the agency, replacing the commissioner session left by openDashboard.
        signIn(Seed.AGENCY, Seed.AGENCY_PASSWORD)
        // Only the listing whose supervision was accepted can be published.
        assertTrue(runBlocking { api().publishProperty(Seed.DRAFT_BORDEAUX) }.isSuccessful)
        assertFalse(runBlocking { api().publishProperty(rennes) }.isSuccessful)
        assertEquals("PUBLISHED", server.propertyStatus(Seed.DRAFT_BORDEAUX))
    }

    @Test
    fun approvingARegistrationLetsTheUserBidAndARejectionKeepsItsReason() {
        // As the user, a registration with one identity document is submitted for Paris; a bid is
        // refused until the registration is approved.
        signIn(Seed.USER, Seed.USER_PASSWORD)
        val documents = SubmitAuctionRegistrationRequest(listOf(RegistrationDocumentItem("/api/uploads/id-jean.pdf", "id-jean.pdf", "Pièce d'identité")))
        assertTrue(runBlocking { api().submitAuctionRegistration(Seed.ACTIVE_PARIS, documents) }.isSuccessful)
        assertFalse(runBlocking { api().createBid(Seed.ACTIVE_PARIS, 370000.0) }.isSuccessful)
        openDashboard().use { scenario ->
            click("Inscriptions utilisateurs")
            waitForText("Jean Dupont")
            assertTrue(hasText("Lucie Moreau"))
            click("Jean Dupont")
            waitForText("Pièce d'identité : id-jean.pdf")
            click("Approuver")
            waitForText("Inscription acceptée")
            back(scenario)
            // Back on the list, only Lucie's request for Lyon still waits.
            compose.waitUntil(15_000) { !hasText("Jean Dupont") && hasText("Lucie Moreau") }
            click("Lucie Moreau")
            waitForText("Refuser")
            click("Refuser")
            // The reason typed here is shown on the refused registration and stays with it.
            compose.onNode(hasSetTextAction()).performTextInput("Pièce d'identité illisible")
            click("Confirmer le refus")
            waitForText("Inscription refusée")
            assertTrue(hasText("Motif du refus : Pièce d'identité illisible"))
        }
        assertEquals("APPROVED", server.registrationStatus(Seed.USER, Seed.ACTIVE_PARIS))
        assertEquals("REJECTED", server.registrationStatus(Seed.BIDDER, Seed.PUBLISHED_LYON))
        signIn(Seed.USER, Seed.USER_PASSWORD)
        // After approval the same bid succeeds, making three bids with Paris's two seeded ones.
        assertTrue(runBlocking { api().createBid(Seed.ACTIVE_PARIS, 370000.0) }.isSuccessful)
        assertEquals(3, server.bidCount(Seed.ACTIVE_PARIS))
    }

    @Test
    fun notificationsAreSortedIntoTheirTabsAndMarkingOneReadMovesIt() {
        // The unread count is taken first, to check later that it drops by exactly one.
        val unread = server.unreadNotificationCount(Seed.COMMISSIONER)
        openDashboard().use {
            click("Notifications")
            // Seeded tabs: 3 priority unread, 7 urgent read, 1 other unread, 0 other read.
            waitForText("Prioritaires (3)")
            assertTrue(hasText("Urgente lue (7)") && hasText("Autres nouvelles (1)") && hasText("Autres lues (0)"))
            assertTrue(hasText("Demande de supervision") && hasText("Demande d'inscription") && hasText("Validation requise"))
            // Marking a priority notice read moves it to the urgent read tab: 3 → 2 and 7 → 8.
            compose.onNode(inCard("Demande de supervision", "Marquer comme lu")).performClick()
            waitForText("Prioritaires (2)")
            assertTrue(hasText("Urgente lue (8)"))
            assertFalse(hasText("Demande de supervision"))
            click("Autres nouvelles (1)")
            waitForText("Enchère terminée")
        }
        assertEquals(unread - 1, server.unreadNotificationCount(Seed.COMMISSIONER))
    }

    @Test
    fun markingAllReadEmptiesEveryUnreadTab() {
        openDashboard().use {
            click("Notifications")
            waitForText("Prioritaires (3)")
            click("Tout marquer comme lu")
            // Every unread notice moves to a read tab, giving 7 + 3 = 10 urgent read and 0 + 1 = 1
            // other read; the button disappears once nothing is unread.
            waitForText("Prioritaires (0)")
            assertTrue(hasText("Autres nouvelles (0)") && hasText("Urgente lue (10)") && hasText("Autres lues (1)"))
            assertFalse(hasText("Tout marquer comme lu"))
        }
        assertEquals(0, server.unreadNotificationCount(Seed.COMMISSIONER))
    }
}
