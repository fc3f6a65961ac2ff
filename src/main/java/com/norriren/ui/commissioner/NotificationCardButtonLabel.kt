/*
 * A composable button label that picks its French text based on whether a registration id is
 * present.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Libellé du bouton d'action d'une notification d'inscription.
 */
internal class NotificationCardButtonLabel(private val regId: Long?) {
    /**
     * A non-null regId means one registration to accept or refuse, and a null regId shows the
     * pending-list wording.
     */
    @Composable operator fun invoke(rowScope: RowScope) { Text(if (regId != null) "Valider ou refuser l'inscription" else "Voir les inscriptions en attente") }
}
