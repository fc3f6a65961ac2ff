/*
 * Draws the follow heart icon. A followed property gets a filled heart in the theme's error colour
 * and an unfollowed one gets an outline in the on-surface colour, with a French label naming what
 * a tap would do.
 */
package com.norriren.ui.properties

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun FavoriteIconContent(isFavorite: Boolean) {
    CraftFavoriteIconContent(isFavorite = isFavorite)
}

@Composable
private fun CraftFavoriteIconContent(isFavorite: Boolean) {
    Icon(
        imageVector = if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
        contentDescription = if (isFavorite) "Retirer des suivis" else "Ajouter aux suivis",
        tint = if (isFavorite) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
    )
}
