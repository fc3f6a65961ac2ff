/*
 * Holds ready-made composable content for the auction room: the inner content of a bid button and
 * a login button, plus a bid-history header and an empty-history message for lazy list items. Each
 * lambda is stored once in this object, so every caller reuses the same instance. The RowScope
 * receivers fit row-based slots such as a Material3 Button's content. The LazyItemScope receivers
 * fit items in a lazy list.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.ui.theme.Gray600

internal object AuctionRoomSlotContents {
  /**
   * The icon has a null contentDescription because the text beside it already names the action.
   * The 8 dp spacer separates the icon from the label inside the row.
   */
  internal val bidButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Gavel, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(text = "Enchérir", fontWeight = FontWeight.Bold)
  }

  internal val loginButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Se connecter")
  }

  /**
   * The 8 dp top padding sets the header apart from the content above it. The gray caption under
   * it is fixed text.
   */
  internal val bidHistoryHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "Historique des enchères (plus récent en premier)",
      style = MaterialTheme.typography.titleMedium,
      fontWeight = FontWeight.Bold,
      modifier = Modifier.padding(top = 8.dp),
    )
    Text(
      text = "Mise à jour automatique toutes les 2 s",
      style = MaterialTheme.typography.bodySmall,
      color = Gray600,
    )
  }

  /**
   * Gray text keeps this empty-state message visually quieter than real bid entries.
   */
  internal val noBidsText: @Composable LazyItemScope.() -> Unit = {
    Text(text = "Aucune enchère pour le moment.", color = Gray600)
  }
}
