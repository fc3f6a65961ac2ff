/*
 * Drives the search screen end to end: the city field with its suggestions, the Advanced form with
 * price, keyword and radius, the list and map results, and a favourite added from a card. field
 * and openAdvancedAndSearch fill the form by visible label. mapView finds the map widget in the
 * view tree, since it is a classic View outside Compose semantics, and markers reads its overlays.
 * Two tests launch the app twice to show that the filters and the list or map choice are kept
 * until the next start.
 */
package com.norriren.search

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.norriren.AppTest
import com.norriren.stubs.Seed
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Test
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText as withText

/** Search with filters, city suggestions, list and map, favourite from the results. */
class SearchTest : AppTest() {

    /**
     * Finds an editable node by label text inside it; the unmerged tree keeps the label as its own
     * descendant node for hasAnyDescendant to match.
     */
    private fun field(label: String) =
        compose.onNode(hasSetTextAction() and hasAnyDescendant(withText(label)), useUnmergedTree = true)

    /**
     * Opens the Advanced panel and types each label and value pair in order before searching; each
     * field and the button are scrolled to first, as the panel may reach below the screen.
     */
    private fun openAdvancedAndSearch(vararg fields: Pair<String, String>) {
        compose.onNodeWithText("Advanced").performClick()
        for ((label, value) in fields) field(label).performScrollTo().performTextInput(value)
        compose.onNodeWithText("Search").performScrollTo().performClick()
    }

    @Test
    fun searchByCityAndPriceListsOnlyMatchingPropertiesAndIsRestoredOnRestart() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            waitForText("Advanced")
            field("Ville, code postal, département ou région").performTextInput("Lyon")
            openAdvancedAndSearch("Prix min" to "400000", "Prix max" to "500000")
            // The summary joins the city, min, max and count: one seeded listing lies in Lyon
            // between 400000 and 500000.
            waitForText("Lyon · min 400000 € · max 500000 € · 1 résultat")
            waitForText("Résultats (1)")
            waitForText("Maison familiale à Lyon")
        }
        // The filters were saved: the next start shows them and searches with them again.
        launch().use {
            // The restored summary prints prices as doubles, 400000.0 and 500000.0, so it differs
            // from the summary built right after the search.
            waitForText("Lyon · Prix 400000.0 – 500000.0 €")
            waitForText("Résultats (1)")
        }
    }

    @Test
    fun keywordWithNoMatchShowsTheEmptyState() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            waitForText("Advanced")
            openAdvancedAndSearch("Rechercher par mot-clé..." to "château")
            waitForText("Aucun bien ne correspond à votre recherche.")
            assertFalse(hasText("Maison familiale à Lyon"))
            // A cleared form searches again with no filter and brings the whole list back.
            compose.onNodeWithText("Advanced").performClick()
            field("Rechercher par mot-clé...").performScrollTo().performTextClearance()
            compose.onNodeWithText("Search").performScrollTo().performClick()
            // With no filter the list comes back to all 8 results, the count the map test also
            // waits for.
            waitForText("Résultats (8)")
        }
    }

    @Test
    fun aSuggestionPickedAsAChipIsSearchedAloneAndARadiusWidensIt() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            waitForText("Advanced")
            field("Ville, code postal, département ou région").performTextInput("Lyo")
            waitForText("Lyon")
            // Picking the suggestion turns it into a chip with a Supprimer button instead of plain
            // text in the field.
            compose.onNodeWithText("Lyon").performClick()
            compose.onNodeWithContentDescription("Supprimer").assertExists()
            compose.onNodeWithText("Search").performScrollTo().performClick()
            waitForText("Lyon · 1 résultat")
            waitForText("Résultats (1)")
            // The search scrolled the results up; back to the card.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(0)
            compose.onNodeWithText("Advanced").performClick()
            // The radius slider is set through its SetProgress action; the value 10f appears as
            // ±10 km in the summary.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
            compose.onNodeWithText("Search").performScrollTo().performClick()
            // Villeurbanne is a few km from Lyon's centre.
            waitForText("Lyon · ±10 km · 2 résultats")
            waitForText("Résultats (2)")
            // performScrollToNode fails if no card with that title exists, so the scroll is also
            // the check that Villeurbanne is in the results.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(withText("Appartement T3 à Villeurbanne"))
        }
    }

    /**
     * Walks the view tree depth-first from the decor view and keeps the last MapView met;
     * onActivity runs the walk on the main thread, and null means no map is attached yet.
     */
    private fun mapView(scenario: androidx.test.core.app.ActivityScenario<*>): MapView? {
        var found: MapView? = null
        fun walk(v: View) {
            if (v is MapView) found = v else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        scenario.onActivity { walk(it.window.decorView) }
        return found
    }

    /**
     * Only Marker overlays count; any other overlay on the map is left out.
     */
    private fun markers(map: MapView) = map.overlays.filterIsInstance<Marker>()

    @Test
    fun mapShowsOneMarkerPerResultWhoseTapOpensThePropertyAndTheChoiceSurvivesARestart() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use { scenario ->
            waitForText("Résultats (8)")
            compose.onNodeWithText("Carte").performClick()
            // Index 2 of the scrollable results is where the map must be brought into view before
            // its markers can be counted.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
            // Polled because the markers appear only after the results load; one marker per result
            // gives 8.
            compose.waitUntil(15_000) { mapView(scenario)?.let { markers(it).size } == 8 }
        }
        // No tap on Carte in this launch, so finding the map proves that the choice was kept.
        launch().use { scenario ->
            waitForText("Résultats (8)")
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
            compose.waitUntil(15_000) { mapView(scenario)?.let { markers(it).size } == 8 }
            val map = mapView(scenario)!!
            // single also fails if two markers share the Lille title.
            val lille = markers(map).single { it.title == "Loft industriel à Lille" }
            scenario.onActivity {
                // A frame of the map (Robolectric draws none by itself) places the markers on it.
                map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
                // The projection gives the marker's screen position only once the frame drawn just
                // above has placed the markers.
                val at = map.projection.toPixels(lille.position, null)
                val time = android.os.SystemClock.uptimeMillis()
                // A DOWN and an UP 50 ms apart at the same point make a tap, 10 px above the
                // marker's projected position.
                map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y - 10f, 0))
                map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 10f, 0))
            }
            // Advances the main looper by 500 ms so work the tap posted with a delay runs before
            // the waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            waitForText("Détails du bien")
            waitForText("Loft industriel à Lille")
        }
    }

    @Test
    fun favouriteAddedFromTheResultsShowsOnTheFavouritesScreen() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            waitForText("Advanced")
            openAdvancedAndSearch("Rechercher par mot-clé..." to "familiale")
            waitForText("Résultats (1)")
            compose.onNode(hasContentDescription("Ajouter aux suivis")).performScrollTo().performClick()
            // The card's icon changes to Retirer des suivis once the server has accepted the
            // follow.
            compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription("Retirer des suivis")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Encherium").performClick()
            openHomeShortcut("Favoris")
            waitForText("Mes favoris")
            waitForText("Maison familiale à Lyon")
            // Paris shows as well although this test did not follow it, so it comes from the
            // seeded favourites.
            waitForText("Appartement haussmannien à Paris")
        }
    }
}
