/*
 * Supplies button content as composable lambdas with a RowScope receiver, so a Material button can
 * take them as its content slot and lay them out in its row. The search content is an 18 dp icon,
 * an 8 dp gap and the label, while the retry content is only the label.
 */
@file:Suppress("unused")

package com.norriren.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HomeScreenButtonContents {

    // Contenu du bouton "Rechercher"
    @JvmField
    val SearchButtonContent: @Composable RowScope.() -> Unit = {
        // Icône de recherche
        Icon(
            imageVector        = Icons.Default.Search,
            contentDescription = null,
            modifier           = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text("Rechercher")
    }

    // Slot passé au bouton "Réessayer"
    @JvmField
    val RetryButtonContent: @Composable RowScope.() -> Unit = {
        Text("Réessayer")
    }
}
