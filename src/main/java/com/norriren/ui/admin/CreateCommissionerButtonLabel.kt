/*
 * Button text that shows the in-progress label while isSaving is true and the create label
 * otherwise.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CreateCommissionerButtonLabel(isSaving: Boolean) {
    Text(text = if (isSaving) {
        "Création…"
    } else {
        "Créer"
    }
    )
}
