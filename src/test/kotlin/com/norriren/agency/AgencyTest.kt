/*
 * Runs the agency role through MainActivity against the test server, and checks both what the
 * screens show and what the server then stores. Tests that use openDashboard sign in, launch,
 * switch to the dashboard tab and wait for the seeded draft count before their body runs. The
 * scenario is closed when the body returns or throws. Nodes are found by semantics: status cards
 * in the first horizontal list, listing cards in the single vertical list, and buttons by the text
 * of an ancestor card. Server-side changes a test needs, such as a paid plan or an accepted
 * supervision, are made before the dashboard is opened.
 */
package com.norriren.agency

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.norriren.AppTest
import com.norriren.MainActivity
import com.norriren.stubs.Seed
import java.io.ByteArrayInputStream
import java.time.LocalDate
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The agency's screens from MainActivity as AGENCY: dashboard, audience, lifecycle, listing form and
 * plans, on a phone-sized screen so the status cards and sub-filters show together.
 */
@Config(qualifiers = "w411dp-h914dp")
class AgencyTest : AppTest() {
    /**
     * Titles of seeded listings; card lookups match them exactly, so they must stay equal to the
     * seed data.
     */
    private val bordeaux = "Appartement lumineux à Bordeaux"
    private val paris = "Appartement haussmannien à Paris"

    /**
     * Signing in before launch lets the app start with a stored session rather than through the
     * login screens.
     */
    private fun openDashboard(body: (ActivityScenario<MainActivity>) -> Unit) {
        signIn(Seed.AGENCY, Seed.AGENCY_PASSWORD)
        launch().use { scenario ->
            waitForText("Mes offres")
            // The dashboard tab may sit off screen in the scrolling tab row, so the row is
            // scrolled to it before the click.
            horizontalList(0).performScrollToNode(withText("Tableau de bord"))
            compose.onNodeWithText("Tableau de bord").performClick()
            // One draft is the seeded count, so seeing it means the dashboard has loaded its
            // listings.
            waitForCount("Brouillons", 1)
            body(scenario)
        }
    }

    /**
     * Requiring a horizontal scroll range leaves out vertical lists; index counts the remaining
     * matches in tree order and throws when there are fewer.
     */
    private fun horizontalList(index: Int) =
        compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))[index]

    /**
     * onNode expects exactly one match, so a screen with two vertical lists fails here.
     */
    private fun verticalList() =
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Waits until the (visible) status card with this label shows this count. */
    private fun waitForCount(label: String, count: Int) =
        waitUntil { compose.onAllNodes(withText(label) and withText("$count") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }

    /** The status card with this label, scrolled into view. */
    private fun metric(label: String): SemanticsNodeInteraction {
        // Scrolling first brings the card into the tree; when several cards match, the first is
        // taken.
        horizontalList(0).performScrollToNode(withText(label) and hasClickAction())
        return compose.onAllNodes(withText(label) and hasClickAction())[0]
    }

    /** A button of the listing card with this title. */
    private fun cardButton(title: String, label: String): SemanticsNodeInteraction {
        // Substring matching lets a short label such as "Publier" match a longer button text; the
        // ancestor condition keeps only the button of the card whose merged text holds the title.
        val button = withText(label, substring = true) and hasClickAction() and hasAnyAncestor(withText(title))
        verticalList().performScrollToNode(button)
        return compose.onNode(button)
    }

    /** The first text field with this label (the listing's address comes before the seller's). */
    private fun field(label: String) = compose.onAllNodes(hasSetTextAction() and withText(label))[0].performScrollTo()

    /**
     * Runs the tasks queued on the main looper, such as dialog listeners and network callbacks
     * posted there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun confirm(dialog: AlertDialog) {
        // Clicking the positive button hands the picked value to the dialog's listener, and idling
        // then runs what it posted, such as opening the next dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Picks a date then a time in the system dialogs of a DateTimePickerField. */
    private fun pickDate(label: String, date: LocalDate) {
        compose.onNodeWithContentDescription("Choisir : $label").performScrollTo().performClick()
        idle()
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months start at 0, so March (monthValue 3) is passed as 2.
        datePicker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        confirm(datePicker)
        // Confirming the date opens the time dialog, so the latest dialog is now the
        // TimePickerDialog; the time picked is always 14:30.
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        timePicker.updateTime(14, 30)
        confirm(timePicker)
        compose.waitForIdle()
    }

    /** Also runs what the network callbacks posted to the main thread. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(15_000) { idle(); condition() }

    /**
     * Reads the listing as the server stores it, for checks that bypass the UI.
     */
    private fun property(id: Long) = JSONObject(server.propertyJson(id))

    /**
     * Expected seeded counts are 1 draft, 3 published, 2 running and 3 ended; each count is
     * compared with the exact texts of the card's node.
     */
    @Test
    fun theDashboardCountsListingsByStatusAndFiltersThem() = openDashboard {
        for ((label, count) in listOf("Brouillons" to "1", "Publiées" to "3", "En cours" to "2", "Terminées" to "3")) {
            assertTrue(label, metric(label).fetchSemanticsNode().config[SemanticsProperties.Text].any { it.text == count })
        }
        // The ended filter offers the sold sub-filter, which keeps the Lille listing and drops the
        // Nice one; switching to drafts hides that sub-filter.
        metric("Terminées").performClick()
        compose.onNodeWithText("Vendues").performClick()
        verticalList().performScrollToNode(withText("Loft industriel à Lille"))
        assertFalse(hasText("Villa avec piscine à Nice"))
        metric("Brouillons").performClick()
        verticalList().performScrollToNode(withText(bordeaux))
        assertFalse(hasText("Loft industriel à Lille"))
        assertFalse(hasText("Vendues"))
    }

    /**
     * The views button on the Paris card opens the audience sheet; the second seeded person there
     * is a viewer but not a follower, so the followers tab drops only that name.
     */
    @Test
    fun theAudienceSheetListsTheViewersThenTheFollowers() = openDashboard {
        cardButton(paris, "3 vues").performClick()
        waitForText("Jean Dupont")
        waitForText("Lucie Moreau")
        compose.onNodeWithText("Suivis").performClick()
        waitUntil { !hasText("Lucie Moreau") && hasText("Jean Dupont") }
    }

    @Test
    fun publishingNeedsAnAcceptedSupervisionThenTheAuctionStartsAndEnds() {
        openDashboard {
            metric("Brouillons").performClick()
            cardButton(bordeaux, "Publier").performClick()
            // Without an accepted supervision, publishing ends in this toast and the server keeps
            // the listing as a draft.
            assertEquals("Impossible de publier : le commissaire n'a pas encore accepté la supervision.", ShadowToast.getTextOfLatestToast())
            assertEquals("DRAFT", server.propertyStatus(Seed.DRAFT_BORDEAUX))
        }
        // The acceptance is posted straight to the server with the commissioner's token and an
        // empty body, outside the app.
        val accept = Request.Builder().url("${server.url()}/api/commissioner/supervision/${Seed.DRAFT_BORDEAUX}/accept")
            .header("Authorization", "Bearer ${server.tokenFor(Seed.COMMISSIONER)}").post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(accept).execute().use { assertTrue(it.isSuccessful) }
        // A fresh launch reloads the dashboard, so it sees the accepted supervision.
        openDashboard {
            metric("Brouillons").performClick()
            cardButton(bordeaux, "Publier").performClick()
            waitUntil { server.propertyStatus(Seed.DRAFT_BORDEAUX) == "PUBLISHED" }
            waitUntil { ShadowToast.getTextOfLatestToast() == "Annonce publiée" }
            // Publishing adds the draft to the published count, 3 + 1 = 4; starting it takes the
            // count back to 3.
            waitForCount("Publiées", 4)
            metric("Publiées").performClick()
            cardButton(bordeaux, "Démarrer").performClick()
            waitUntil { server.propertyStatus(Seed.DRAFT_BORDEAUX) == "ACTIVE" }
            waitForCount("Publiées", 3)
            metric("En cours").performClick()
            cardButton(bordeaux, "Terminer").performClick()
            waitUntil { server.propertyStatus(Seed.DRAFT_BORDEAUX) == "ENDED" }
        }
    }

    /**
     * The seeded agency plan is unpaid, so creation stays disabled both before and after
     * subscribing.
     */
    @Test
    fun withoutAPaidPlanCreationLeadsToThePlansAndSubscribingLeavesItUnpaid() = openDashboard {
        verticalList().performScrollToNode(withText("Changer d'abonnement"))
        compose.onNode(withText("Créer une nouvelle annonce") and hasClickAction()).assertIsNotEnabled()
        compose.onNodeWithText("Changer d'abonnement").performClick()
        waitForText("Inactif : en attente de paiement")
        assertTrue(hasText("BASIC"))
        waitForText("Premium")
        // Each plan card has its own subscribe button; this matcher keeps the one whose parent
        // also holds a "Premium" text.
        val subscribePremium = withText("S'abonner") and SemanticsMatcher("in the Premium card") { node ->
            node.parent?.children?.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Premium" } == true } == true
        }
        verticalList().performScrollToNode(subscribePremium)
        compose.onNode(subscribePremium).performClick()
        // performScrollToNode throws while no PREMIUM node exists yet; runCatching turns that into
        // false so the wait retries.
        waitUntil { runCatching { verticalList().performScrollToNode(withText("PREMIUM")) }.isSuccess }
        // The new plan is shown as current but still awaits payment.
        assertTrue(hasText("Inactif : en attente de paiement"))
        compose.onNodeWithContentDescription("Retour").performClick()
        waitForCount("Brouillons", 1)
        verticalList().performScrollToNode(withText("Changer d'abonnement"))
        compose.onNode(withText("Créer une nouvelle annonce") and hasClickAction()).assertIsNotEnabled()
    }

    @Test
    fun withAPaidPlanTheAgencyCreatesADraftWithItsPositionAndAPhoto() {
        // The plan is paid on the server before launch, so the creation button is enabled.
        server.markSubscriptionPaid(Seed.AGENCY_ID)
        // What the system photo picker hands back: a content URI the app reads through its ContentResolver.
        val photoUri = Uri.parse("content://com.android.providers.media.photopicker/media/1000")
        // The shadow resolver returns these bytes when the app opens the URI.
        shadowOf(context.contentResolver).registerInputStream(photoUri, ByteArrayInputStream(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)))
        openDashboard { scenario ->
            verticalList().performScrollToNode(withText("Créer une nouvelle annonce") and hasClickAction())
            compose.onNode(withText("Créer une nouvelle annonce") and hasClickAction()).performClick()
            waitForText("Titre *")
            // Saving the empty form first shows the required-field errors before anything is
            // typed.
            compose.onNodeWithText("Enregistrer").performScrollTo().performClick()
            waitForText("Le titre est obligatoire")
            assertTrue(hasText("Le type de bien est obligatoire"))

            field("Titre *").performTextInput("Maison de ville à Bordeaux")
            compose.onNodeWithText("Type de bien *").performScrollTo().performClick()
            compose.onNodeWithText("Maison").performClick()
            field("Prix de départ (€) *").performTextInput("250000")
            field("Adresse").performTextInput("8 rue Sainte-Catherine")
            field("Code postal").performTextInput("33000")
            field("Ville").performTextInput("Bordeaux")
            pickDate("Date de fin d'enchère", LocalDate.now().plusDays(30))
            compose.onNodeWithText("Commissaire de justice (optionnel)").performScrollTo().performClick()
            // The commissioner chosen here is the one later asserted as COMMISSIONER2_ID.
            compose.onNodeWithText("Paul Bernard").performClick()

            compose.onNodeWithText("Galerie").performScrollTo().performClick()
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photoUri))
            }
            // A node whose description starts with this prefix shows the photo was read and added
            // to the form.
            waitUntil { compose.onAllNodes(hasContentDescription("property_media_", substring = true)).fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("Enregistrer").performScrollTo().performClick()
            // Both conditions must hold: the server has the listing, and the app is back on the
            // dashboard.
            waitUntil { server.findPropertyId("Maison de ville à Bordeaux") != null && hasText("Brouillons") }
        }
        val created = property(server.findPropertyId("Maison de ville à Bordeaux")!!)
        assertEquals("DRAFT", created.getString("status"))
        assertEquals("HOUSE", created.getString("propertyType"))
        assertEquals(Seed.COMMISSIONER2_ID, created.getLong("judicialCommissionerId"))
        // No position is typed in the form; the stored latitude and longitude are checked within
        // 1e-4.
        assertEquals(44.8378, created.getDouble("latitude"), 1e-4)
        assertEquals(-0.5792, created.getDouble("longitude"), 1e-4)
        val image = created.getJSONArray("images").getJSONObject(0)
        // The photo was uploaded and linked by a server path, and is typed as a photo.
        assertTrue(image.getString("imageUrl").startsWith("/api/uploads/"))
        assertEquals("PHOTO", image.getString("imageType"))
        assertTrue(image.getString("imageName").endsWith(".jpg"))
    }

    @Test
    fun editingAListingChangesItsPriceAndRemovesAPhoto() = openDashboard {
        metric("Brouillons").performClick()
        cardButton(bordeaux, "Modifier").performClick()
        // The form shows the seeded starting price as a Double text, which also shows the form has
        // loaded.
        waitForText("185000.0")
        compose.onNodeWithText("Enregistrer").performScrollTo()
        // The first remove button deletes a photo on the server at once, before any save, taking
        // the seeded draft from two images to one.
        compose.onAllNodesWithText("X")[0].performClick()
        waitUntil { property(Seed.DRAFT_BORDEAUX).getJSONArray("images").length() == 1 }
        field("Prix de départ (€) *").performTextReplacement("190000")
        compose.onNodeWithText("Enregistrer").performScrollTo().performClick()
        // performTextReplacement dropped the old price, so the server receives exactly 190000.
        waitUntil { property(Seed.DRAFT_BORDEAUX).getDouble("startingPrice") == 190000.0 }
        waitForCount("Brouillons", 1)
    }

    @Test
    fun aSaveTheServerRefusesShowsItsMessageOnTheForm() = openDashboard {
        metric("Brouillons").performClick()
        cardButton(bordeaux, "Modifier").performClick()
        waitForText("185000.0")
        // An end date before today makes the save fail; the form stays open with the message, as
        // its edit title shows.
        pickDate("Date de fin d'enchère", LocalDate.now().minusDays(1))
        compose.onNodeWithText("Enregistrer").performScrollTo().performClick()
        waitForText("La date de fin doit être après la date de début.")
        assertTrue(hasText("Modifier l'annonce"))
    }
}
