package com.norriren.ui.admin

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Lambdas composables partagées par le AdminTopBar.
 *
 * Chaque lambda est créée une seule fois et réutilisée, ce qui évite
 * d'allouer une nouvelle instance à chaque recomposition.
 */
object AdminTopBarSlotContents {
    // separator : la ligne de séparation
    internal val separator: @Composable () -> Unit = {
        HorizontalDivider(
            color = AdminSurfaceVariant,
            thickness = 0.5.dp
        )
    }
    // separatorOnSurfaceVariant : l'HorizontalDivider sur un fond AdminSurfaceVariant
    internal val separatorOnSurfaceVariant: @Composable () -> Unit = {
        HorizontalDivider(
            color = AdminSurfaceVariant,
            thickness = 0.5.dp,
            modifier = Modifier.background(AdminSurfaceVariant),
        )
    }
    // logoutIcon : l'icône de déconnexion
    internal val logoutIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Logout,
            contentDescription = "Déconnexion",
            tint = Color(0xFFFCA5A5),
        )
    }
}
