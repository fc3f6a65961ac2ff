/*
 * Gives a reject button its text, showing an in-progress label while isBusy is true.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class RejectButtonLabel(private val isBusy: Boolean) {
    /** Étiquette de `Button` dans la [RowScope] Material3. */
    @Composable
    fun RowScope.Label() {
        // isBusy is fixed when the object is built, so a new instance is needed to change the
        // label.
        Text(if (isBusy) "Rejet…" else "Rejeter")
    }
}
