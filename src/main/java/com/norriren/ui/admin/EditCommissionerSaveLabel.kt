package com.norriren.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Enveloppe de contenu : capture [isSaving] et rend [Text] — « Enregistrement… » si vrai, sinon « Enregistrer ».
 */
internal class EditCommissionerSaveLabel(private val isSaving: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The label depends on the isSaving value captured at construction, so it only changes
        // when a new instance is built.
        Text(if (isSaving) "Enregistrement…" else "Enregistrer")
    }
}
