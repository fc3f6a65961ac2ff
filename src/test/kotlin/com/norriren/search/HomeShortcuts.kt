/*
 * Taps a Home shortcut chip by its label: it waits for the Home heading, scrolls the horizontal
 * chip row until the label's node exists, then clicks it, so chips beyond the visible part of the
 * row still work.
 */
package com.norriren.search

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.norriren.AppTest

/** Taps one of Home's shortcut chips, scrolling their row to it. */
fun AppTest.openHomeShortcut(label: String) {
    val row = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
    waitForText("Enchères en cours et à venir")
    compose.onNode(row).performScrollToNode(withText(label))
    compose.onNodeWithText(label).performClick()
}
