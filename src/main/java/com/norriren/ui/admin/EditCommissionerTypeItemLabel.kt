package com.norriren.ui.admin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Enveloppe de contenu : capture [label] et rend [Text] à sa valeur.
 */
private class EditCommissionerTypeItemLabel(private val label: String) {
    @Composable
    operator fun invoke() {
        // The text is fixed when this is built; showing a different label takes a new instance.
        Text(label)
    }
}
