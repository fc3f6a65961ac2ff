package com.norriren.search

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.norriren.AppTest
import com.norriren.stubs.Seed
import org.junit.Assert.assertFalse
import org.junit.Test

/** Search with filters (job 17), from the screen a signed-in user lands on. */
class SearchTest : AppTest() {

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasAnyDescendant(withText(label)), useUnmergedTree = true)

    @Test
    fun searchByCityAndPriceListsOnlyMatchingProperties() {
        signIn(Seed.USER, Seed.USER_PASSWORD)
        launch().use {
            waitForText("Advanced")
            field("Ville, code postal, département ou région").performTextInput("Lyon")
            compose.onNodeWithText("Advanced").performClick()
            field("Prix min").performScrollTo().performTextInput("400000")
            field("Prix max").performScrollTo().performTextInput("500000")
            compose.onNodeWithText("Search").performScrollTo().performClick()
            waitForText("Lyon · min 400000 € · max 500000 € · 1 résultat")
            waitForText("Résultats (1)")
            assertFalse(hasText("Appartement T3 à Villeurbanne"))
        }
    }
}
