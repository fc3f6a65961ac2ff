/*
 * Supplies fixed composable content for the property detail screen: a share icon, three RowScope
 * button labels for registration and for entering the auction room, and a winner badge. The values
 * are kept in one object, so the same lambda instances are reused. Lambdas without a receiver fit
 * plain slots such as an icon or badge. The RowScope ones fit row-based button content.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object PropertyDetailSlotContents {
  /**
   * Unlike the gavel icons, this icon stands alone, so it carries a contentDescription for
   * accessibility.
   */
  internal val shareIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Share, contentDescription = "Partager")
  }

  internal val newRegistrationLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Nouvelle inscription")
  }

  internal val registerForAuctionLabel: @Composable RowScope.() -> Unit = {
    Text(text = "S'inscrire à l'enchère")
  }

  /**
   * This follows the same icon, 8 dp spacer and text layout as the auction room's bid button, but
   * uses SemiBold rather than Bold.
   */
  internal val enterAuctionRoomButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Gavel, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(text = "Entrer dans la salle d'enchère", fontWeight = FontWeight.SemiBold)
  }

  /**
   * The text color is a fixed value rather than a theme color, so it stays the same across themes.
   * Only the typography comes from MaterialTheme.
   */
  internal val winnerBadge: @Composable () -> Unit = {
    Text(
      text = "Vainqueur",
      color = Color(0xFF065F46),
      style = MaterialTheme.typography.labelSmall,
      fontWeight = FontWeight.Bold,
      modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
    )
  }
}
