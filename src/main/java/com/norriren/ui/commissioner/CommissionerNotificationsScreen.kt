/*
 * Renders a commissioner's notification list in Compose from the state flows on
 * CommissionerDashboardViewModel. On entry the screen asks the view model to load notifications
 * and then mark them opened. It shows a spinner while loading, and otherwise a lazy list with an
 * error banner, an unread summary, four tabs and one NotificationCard per notification in the
 * chosen tab. Unread items sort before read ones, and newest comes first within each group. Server
 * type strings are normalized once, then mapped to French titles, priority labels and the one
 * navigation link a card offers. Message text has underscore tokens rewritten into readable
 * French.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.CommissionerNotification
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.CommissionerDashboardViewModel
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Null or blank input yields "", which matches no branch in the lookups below, so each of them
 * falls to its default. For example, " auction-ended " becomes "AUCTION_ENDED".
 */
private fun normalizeNotificationType(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    return raw.trim().uppercase().replace('-', '_')
}

/**
 * Unknown, missing or blank types all get the generic "Notification" title.
 */
private fun notificationTitleFr(type: String?): String = when (normalizeNotificationType(type)) {
    "AUCTION_ENDING" -> "Enchère se terminant bientôt"
    "AUCTION_ENDED" -> "Enchère terminée"
    "AUCTION_STARTING" -> "Enchère à venir"
    "AUCTION_REGISTRATION_REQUEST" -> "Demande d'inscription"
    "NEW_BID" -> "Nouvelle enchère"
    "WINNER_DETERMINED" -> "Vainqueur déterminé"
    "RESERVE_NOT_MET" -> "Prix de réserve non atteint"
    "AUCTION_CANCELLED" -> "Enchère annulée"
    "COMMISSIONER_SUPERVISION_REQUEST" -> "Demande de supervision"
    "BID_CONFIRMED" -> "Enchère confirmée"
    "VALIDATION_REQUIRED" -> "Validation requise"
    else -> "Notification"
}

// Replaces raw enum-like tokens (e.g. AUCTION_ENDED) in the message with readable text.
private fun sanitizeNotificationMessage(message: String?): String {
    // A null or blank message returns "", which NotificationCard then shows as a dash.
    if (message.isNullOrBlank()) return ""
    // Matches word-bounded tokens with letters, then an underscore, then more letters, digits or
    // underscores: "NEW_BID" matches but "bid" does not. After replacement, runs of two or more
    // whitespace characters collapse to one space and the ends are trimmed.
    return Regex("\\b[A-Za-z]+_[A-Za-z_0-9]+\\b")
        .replace(message) { match ->
            val tokenRaw = match.value
            // The match is normalized the same way as types, so a lowercase "new_bid" in a message
            // still maps to "nouvelle enchère".
            val normalized = tokenRaw.trim().uppercase().replace('-', '_')
            when (normalized) {
                "AUCTION_REGISTRATION_REQUEST" -> "demande d'inscription"
                "AUCTION_ENDED" -> "enchère terminée"
                "AUCTION_ENDING" -> "enchère se terminant bientôt"
                "RESERVE_NOT_MET" -> "prix de réserve non atteint"
                "NEW_BID" -> "nouvelle enchère"
                "BID_CONFIRMED" -> "enchère confirmée"
                "WINNER_DETERMINED" -> "vainqueur déterminé"
                "COMMISSIONER_SUPERVISION_REQUEST" -> "demande de supervision"
                "AUCTION_CANCELLED" -> "enchère annulée"
                "AUCTION_STARTING" -> "enchère à venir"
                "VALIDATION_REQUIRED" -> "validation requise"
                else -> {
                    // Unknown tokens get spaces for underscores. All-uppercase ones are lowered,
                    // so "FOO_BAR" becomes "foo bar", while mixed case is kept, so "Foo_Bar"
                    // becomes "Foo Bar".
                    val withSpaces = tokenRaw.replace('_', ' ')
                    if (withSpaces == withSpaces.uppercase()) {
                        withSpaces.lowercase()
                    } else {
                        withSpaces
                    }
                }
            }
        }
        .replace(Regex("\\s{2,}"), " ")
        .trim()
}

/**
 * Priority labels do not line up with isUrgentTabType. AUCTION_ENDING is "Élevée" yet sits in the
 * urgent tabs, and NEW_BID and WINNER_DETERMINED fall through to "Normale".
 */
private fun priorityLabelFr(type: String?): String = when (normalizeNotificationType(type)) {
    "AUCTION_ENDING",
    "AUCTION_STARTING",
    "AUCTION_REGISTRATION_REQUEST",
    "AUCTION_CANCELLED" -> "Élevée"
    "AUCTION_ENDED",
    "BID_CONFIRMED" -> "Faible"
    "RESERVE_NOT_MET",
    "COMMISSIONER_SUPERVISION_REQUEST",
    "VALIDATION_REQUIRED" -> "Urgent"
    else -> "Normale"
}

/**
 * NotificationCard checks the supervision and registration types first, so this decides the link
 * only for the other types; none of these four overlaps with those two.
 */
private fun showValidationLink(type: String?): Boolean = when (normalizeNotificationType(type)) {
    "AUCTION_ENDED",
    "VALIDATION_REQUIRED",
    "WINNER_DETERMINED",
    "RESERVE_NOT_MET" -> true
    else -> false
}

/**
 * Seven types make up the urgent tabs. Every other type, including unknown, null or blank ones,
 * goes to the "other" tabs, and the same test drives both the filters and the counts.
 */
internal fun isUrgentTabType(type: String?): Boolean = when (normalizeNotificationType(type)) {
    "AUCTION_ENDING",
    "AUCTION_STARTING",
    "RESERVE_NOT_MET",
    "VALIDATION_REQUIRED",
    "AUCTION_CANCELLED",
    "COMMISSIONER_SUPERVISION_REQUEST",
    "AUCTION_REGISTRATION_REQUEST" -> true
    else -> false
}

/**
 * Every navigation callback defaults to a no-op, so a caller wires only the links it supports. The
 * view model comes from Hilt unless one is passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommissionerNotificationsScreen(
    onBack: () -> Unit,
    onNavigateToValidation: () -> Unit = {},
    onNavigateToSupervision: () -> Unit = {},
    onNavigateToRegistrations: () -> Unit = {},
    onNavigateToRegistrationDetail: (Long) -> Unit = {},
    onNavigateToPropertyList: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: CommissionerDashboardViewModel = hiltViewModel()
) {
    val isLoading by viewModel.isLoading.collectAsState()
    val notifications by viewModel.notifications.collectAsState()
    // remember has no keys here, so currentUser is read once when the screen enters composition,
    // and the top bar keeps that value until the screen leaves.
    val currentUser = remember { viewModel.currentUser }

    // Holds the selected tab index 0 to 3 and starts on unread urgent. It uses plain remember, so
    // the choice resets whenever the screen leaves composition.
    var notificationsTab by remember { mutableStateOf(0) }
    val lastError by viewModel.lastError.collectAsState()

    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    // It issues the load before marking notifications opened.
    LaunchedEffect(Unit) {
        viewModel.loadNotifications()
        viewModel.markNotificationsOpened()
    }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Notifications",
                currentUser = currentUser,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToMyAuctions = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                showBackButton = true,
                onBackPress = onBack,
                onNavigateToHome = onNavigateToPropertyList
            )
        }
    ) { paddingValues ->
        if (isLoading) {
            // While loading, the spinner replaces the whole list, including the error banner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The test isRead != true counts a null isRead as unread. Both counts cover all
                // notifications, not only the selected tab.
                val unreadCount = notifications.count { it.isRead != true }
                val urgentUnreadCount = notifications.count { it.isRead != true && isUrgentTabType(it.notificationType) }
                // false sorts before true, so unread items lead, and within each group the newest
                // createdAt comes first. Missing or unparsable dates become OffsetDateTime.MIN and
                // sink to the end of their group.
                val sortedNotifications = notifications.sortedWith(
                    compareBy<CommissionerNotification> { it.isRead == true }
                        .thenByDescending { parseIsoDate(it.createdAt ?: "") }
                )
                // Each notification is either urgent or not, and read or not, so tabs 0 to 3
                // together split the sorted list with no overlap.
                val tabNotifications = when (notificationsTab) {
                    0 -> sortedNotifications.filter { isUrgentTabType(it.notificationType) && it.isRead != true }
                    1 -> sortedNotifications.filter { isUrgentTabType(it.notificationType) && it.isRead == true }
                    2 -> sortedNotifications.filter { !isUrgentTabType(it.notificationType) && it.isRead != true }
                    3 -> sortedNotifications.filter { !isUrgentTabType(it.notificationType) && it.isRead == true }
                    else -> sortedNotifications.filter { it.isRead != true }
                }

                // The banner is the first list item and renders nothing while lastError is null.
                // Dismissing it calls clearError.
                item {
                    ErrorBanner(message = lastError) { viewModel.clearError() }
                }

                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // With three unread items, two of them urgent, this reads "3 nouvelle(s)
                        // notification(s), 2 prioritaire(s).", and the weight pushes any button to
                        // the end of the row.
                        Text(
                            text = "${unreadCount} nouvelle(s) notification(s), ${urgentUnreadCount} prioritaire(s).",
                            style = MaterialTheme.typography.bodyMedium,
                            color = gray600,
                            modifier = Modifier.weight(1f)
                        )
                        // Tout marquer comme lu, tant qu'il reste une notification non lue
                        if (unreadCount > 0) {
                            // This button appears only while unreadCount is above zero.
                            TextButton(onClick = { viewModel.markAllNotificationsRead() }) {
                                Text("Tout marquer comme lu")
                            }
                        }
                    }
                }

                item {
                    // Each label recounts from sortedNotifications with the same test as its
                    // filter, so tab 0's count always equals urgentUnreadCount.
                    TabRow(selectedTabIndex = notificationsTab) {
                        Tab(
                            selected = notificationsTab == 0,
                            onClick = { notificationsTab = 0 },
                            text = { Text("Prioritaires (${sortedNotifications.count { it.isRead != true && isUrgentTabType(it.notificationType) }})") }
                        )
                        Tab(
                            selected = notificationsTab == 1,
                            onClick = { notificationsTab = 1 },
                            text = { Text("Urgente lue (${sortedNotifications.count { it.isRead == true && isUrgentTabType(it.notificationType) }})") }
                        )
                        Tab(
                            selected = notificationsTab == 2,
                            onClick = { notificationsTab = 2 },
                            text = { Text("Autres nouvelles (${sortedNotifications.count { it.isRead != true && !isUrgentTabType(it.notificationType) }})") }
                        )
                        Tab(
                            selected = notificationsTab == 3,
                            onClick = { notificationsTab = 3 },
                            text = { Text("Autres lues (${sortedNotifications.count { it.isRead == true && !isUrgentTabType(it.notificationType) }})") }
                        )
                    }
                }

                // An empty tab shows a single message row instead of cards.
                if (tabNotifications.isEmpty()) {
                    item { EmptyState("Aucune notification dans cette catégorie.") }
                } else {
                    // No key is given, so list items are identified by position within the current
                    // tab.
                    items(tabNotifications) { notification ->
                        NotificationCard(
                            notification = notification,
                            onMarkRead = { id -> viewModel.markNotificationRead(id) },
                            onNavigateToValidation = onNavigateToValidation,
                            onNavigateToSupervision = onNavigateToSupervision,
                            onNavigateToRegistrations = onNavigateToRegistrations,
                            onNavigateToRegistration = onNavigateToRegistrationDetail
                        )
                    }
                }
            }
        }
    }
}

/**
 * Any string that OffsetDateTime.parse rejects, including the empty value passed for a missing
 * date, becomes MIN, so sorting never throws.
 */
private fun parseIsoDate(value: String): OffsetDateTime = runCatching {
    OffsetDateTime.parse(value)
}.getOrElse { OffsetDateTime.MIN }

/**
 * The date needs ISO offset form, and it is formatted in its own offset with no conversion to the
 * device zone. The month name follows the default locale. A blank or unparsable value returns
 * null, and the card then omits the date line.
 */
private fun formatDate(value: String?): String? {
    if (value.isNullOrBlank()) return null
    return runCatching {
        OffsetDateTime.parse(value)
            .format(DateTimeFormatter.ofPattern("dd MMMM yyyy HH:mm"))
    }.getOrNull()
}

/**
 * Shows one notification with its title, priority, message, an optional reserve line, property and
 * date, at most one navigation link, and a mark-read button while the notification is unread.
 */
@Composable
private fun NotificationCard(
    notification: CommissionerNotification,
    onMarkRead: (Long) -> Unit,
    onNavigateToValidation: () -> Unit,
    onNavigateToSupervision: () -> Unit,
    onNavigateToRegistrations: () -> Unit,
    onNavigateToRegistration: (Long) -> Unit
) {
    val title = notificationTitleFr(notification.notificationType)
    val message = sanitizeNotificationMessage(notification.message)
    val priorityLabel = priorityLabelFr(notification.notificationType)
    val typeNorm = normalizeNotificationType(notification.notificationType)
    // The reserve line appears only for AUCTION_ENDED with a non-null reserveMet; a null
    // reserveMet hides it.
    val reserveInfo = when {
        typeNorm == "AUCTION_ENDED" && notification.reserveMet == true -> "Prix de réserve : atteint"
        typeNorm == "AUCTION_ENDED" && notification.reserveMet == false -> "Prix de réserve : non atteint"
        else -> null
    }
    // propertyName takes precedence over the nested property title, and the property line is
    // hidden only when both are null.
    val propertyDisplay = notification.propertyName ?: notification.property?.title

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Unread titles are bold, and read or null-state titles are normal weight only
                // when isRead is true.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = if (notification.isRead == true) FontWeight.Normal else FontWeight.Bold
                )
                Text(
                    text = priorityLabel,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // A message that is blank after sanitizing shows a dash, so the card keeps its layout.
            Text(
                text = if (message.isBlank()) "—" else message,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (notification.isRead == true) FontWeight.Normal else FontWeight.Medium
            )
            if (reserveInfo != null) {
                Text(
                    text = reserveInfo,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.SemiBold,
                    color = if (notification.reserveMet == true) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.error
                    }
                )
            }
            if (propertyDisplay != null) {
                Text(
                    text = "Propriété : $propertyDisplay",
                    style = MaterialTheme.typography.bodySmall,
                    color = gray600
                )
            }
            formatDate(notification.createdAt)?.let { dateStr ->
                Text(
                    text = dateStr,
                    style = MaterialTheme.typography.bodySmall,
                    color = gray600
                )
            }
            // Only one link is shown: supervision first, then registration, then validation,
            // checked in that order.
            if (typeNorm == "COMMISSIONER_SUPERVISION_REQUEST") {
                TextButton(onClick = onNavigateToSupervision) {
                    Text("Lien: ouvrir supervision")
                }
            } else if (typeNorm == "AUCTION_REGISTRATION_REQUEST") {
                val registrationId = notification.registrationId
                // The lambda is remembered on the id and both callbacks, so it is rebuilt if any
                // of them changes. A null id falls back to the full registration list, and the
                // button label switches to match.
                val registrationClick = remember(registrationId, onNavigateToRegistration, onNavigateToRegistrations) {
                    {
                        if (registrationId != null) {
                            onNavigateToRegistration(registrationId)
                        } else {
                            onNavigateToRegistrations()
                        }
                    }
                }
                TextButton(onClick = registrationClick) {
                    Text(if (registrationId != null) "Lien: ouvrir la demande" else "Lien: ouvrir les demandes")
                }
            } else if (showValidationLink(notification.notificationType)) {
                TextButton(onClick = onNavigateToValidation) {
                    Text("Lien: ouvrir validation")
                }
            }
            // Mark-read needs a non-null id, since onMarkRead takes a Long; read cards, and cards
            // without an id, show no button.
            if (notification.isRead != true && notification.id != null) {
                TextButton(onClick = { onMarkRead(notification.id) }) {
                    Text("Marquer comme lu")
                }
            }
        }
    }
}

/** Error card with a close button; nothing at all while [message] is null. */
@Composable
internal fun ErrorBanner(message: String?, onDismiss: () -> Unit) {
    if (message == null) return
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    ) {
        // The message takes the remaining width through its weight, which keeps the close button
        // at the end of the row.
        Row(modifier = Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium
            )
            TextButton(onClick = onDismiss) { Text("Fermer") }
        }
    }
}

/**
 * Gray full-width text with 24 dp of vertical padding, used in place of cards when a list section
 * has nothing to show.
 */
@Composable
internal fun EmptyState(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        style = MaterialTheme.typography.bodyMedium,
        color = gray600
    )
}
