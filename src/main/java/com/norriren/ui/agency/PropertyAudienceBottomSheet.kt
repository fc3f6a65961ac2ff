package com.norriren.ui.agency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.api.PropertyAudienceMember
import com.norriren.ui.theme.gray600
import com.norriren.utils.DateFormatter

/**
 * The people who viewed (VIEWS) or follow (FAVORITES) a listing, as
 * api/properties/{id}/audience?type= lists them.
 */
@Composable
internal fun PropertyAudienceBottomSheet(
    title: String,
    subtitle: String,
    members: List<PropertyAudienceMember>,
    filter: String,
    isLoading: Boolean,
    onFilterChange: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Audience · $title", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            if (subtitle.isNotEmpty()) Text(subtitle, color = gray600)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("VIEWS" to "Vues", "FAVORITES" to "Suivis").forEach { (key, label) ->
                    FilterChip(selected = filter == key, onClick = { onFilterChange(key) }, label = { Text(label) })
                }
            }
            when {
                isLoading -> CircularProgressIndicator()
                members.isEmpty() -> Text("Personne pour l'instant.", color = gray600)
                else -> members.forEach { m ->
                    val name = listOfNotNull(m.firstName, m.lastName).joinToString(" ").ifBlank { m.username ?: "Utilisateur" }
                    Column {
                        Text(name, fontWeight = FontWeight.SemiBold)
                        val views = m.viewCount?.let { "$it vue(s) · dernière le ${DateFormatter.formatDateTime(m.lastViewedAt)}" }
                        Text(listOfNotNull(m.email, views).joinToString(" · "), color = gray600, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
