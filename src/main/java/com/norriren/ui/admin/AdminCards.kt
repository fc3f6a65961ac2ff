package com.norriren.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.AdminAgencySubscription
import com.norriren.data.models.Agency
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.data.models.commissionerTypeLabel
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.green600

/**
 * Cartes des listes du tableau de bord admin : une action absente (null) n'a pas de bouton. A card
 * is read as one whole by accessibility services; its buttons stay separate.
 */
@Composable
private fun AdminCard(onClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    val inner: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp), content = content)
    }
    val modifier = Modifier.fillMaxWidth()
    if (onClick == null) Card(modifier.semantics(mergeDescendants = true) {}, content = inner) else Card(onClick, modifier, content = inner)
}

@Composable
private fun CardTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}

@Composable
private fun CardLine(text: String?) {
    if (!text.isNullOrBlank()) Text(text, style = MaterialTheme.typography.bodySmall, color = gray600)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CardActions(vararg actions: Pair<String, (() -> Unit)?>, extra: @Composable () -> Unit = {}) {
    FlowRow {
        actions.forEach { (label, action) -> if (action != null) TextButton(onClick = action) { Text(label) } }
        extra()
    }
}

@Composable
internal fun UserCard(user: User, primaryAction: (() -> Unit)?, secondaryAction: (() -> Unit)?) {
    AdminCard {
        val fullName = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
        CardTitle(fullName.ifBlank { user.username })
        CardLine("@${user.username} · ${user.email}")
        CardLine("Rôle : ${user.role?.name ?: "—"}")
        if (user.hasAgencyProfile == false) CardLine("Aucune fiche agence")
        CardActions("Activer / désactiver" to primaryAction, "Créer la fiche agence" to secondaryAction)
    }
}

@Composable
internal fun AgencyAdminCard(
    agency: Agency,
    onActivate: () -> Unit,
    onSuspend: () -> Unit,
    onDelete: (() -> Unit)? = null,
) {
    AdminCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { CardTitle(agency.name ?: "Agence") }
            AgencyStatusLabel(agency)()
        }
        CardLine(agency.agencyNumber)
        CardLine(listOfNotNull(agency.email, agency.phone).joinToString(" · "))
        CardLine(listOfNotNull(agency.postalCode, agency.city).joinToString(" "))
        CardLine(agency.username?.let { "Compte : $it" })
        CardActions(
            (if (agency.active) "Désactiver" to onSuspend else "Activer" to onActivate),
            "Supprimer" to onDelete,
        )
    }
}

@Composable
internal fun CommissionerAdminCard(
    commissioner: JudicialCommissionerDto,
    primaryAction: (() -> Unit)?,
    secondaryAction: (() -> Unit)?,
    tertiaryAction: (() -> Unit)?,
) {
    AdminCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                CardTitle(commissioner.name ?: listOfNotNull(commissioner.firstName, commissioner.lastName).joinToString(" "))
            }
            if (commissioner.isDefault == true) Text("Par défaut", color = green600, style = MaterialTheme.typography.labelSmall)
            CommissionerStatusLabel(commissioner.active == true)()
        }
        CardLine("${commissionerTypeLabel(commissioner.commissionerType)} · ${commissioner.commissionerCode ?: "—"}")
        CardLine(listOfNotNull(commissioner.email, commissioner.phone).joinToString(" · "))
        CardLine(listOfNotNull(commissioner.address, commissioner.postalCode, commissioner.city).joinToString(" "))
        CardLine(commissioner.username?.let { "Identifiant : $it" })
        CardActions("Modifier" to primaryAction, "Définir par défaut" to secondaryAction) {
            tertiaryAction?.let { TextButton(onClick = it) { with(CommissionerToggleLabel(commissioner)) { invoke() } } }
        }
    }
}

@Composable
internal fun SubscriptionAdminCard(subscription: AdminAgencySubscription, onEditQuota: () -> Unit) {
    AdminCard {
        CardTitle(subscription.agencyName ?: "Agence")
        CardLine(subscription.agencyNumber)
        CardLine(
            "Formule : ${subscription.subscriptionType ?: "aucune"}" +
                (subscription.price?.let { " · ${it.toLong()} €" } ?: "") +
                if (subscription.subscriptionActive == true) " · active" else " · inactive"
        )
        CardLine(
            "Quota : ${subscription.propertiesUsedThisMonth ?: 0} / ${subscription.maxPropertiesPerMonth ?: 0} ce mois" +
                " · restant ${subscription.remainingProperties ?: 0}"
        )
        CardLine(
            "Annonces : ${subscription.publishedProperties ?: 0} publiées, ${subscription.completedProperties ?: 0} terminées," +
                " ${subscription.totalProperties ?: 0} au total"
        )
        CardActions("Modifier le quota" to onEditQuota)
    }
}

@Composable
internal fun PropertyAdminCard(property: Property, onClick: () -> Unit) {
    AdminCard(onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { CardTitle(property.title ?: "Annonce") }
            PropertyStatusLabel(property)()
        }
        CardLine(listOfNotNull(property.city, property.agencyName).joinToString(" · "))
        CardLine("${property.displayPrice.toLong()} €")
    }
}
