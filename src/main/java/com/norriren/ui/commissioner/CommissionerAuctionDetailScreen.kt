/*
 * Renders a commissioner's detail view of one auction, identified by the property id. The
 * top-level screen collects the view model's flows for the property, bids, bidders, loading flag
 * and action state, and asks the view model to load the property. While loading it shows a
 * spinner; otherwise it hands all state to commissionerAuctionDetailItems inside a lazy list. The
 * screen owns the selected tab and passes down both the value and a setter. BidRow and BidderRow
 * draw one bid or one bidder as a card, and BidderRow's actions go out through callbacks the
 * caller supplies.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.HowToReg
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

/**
 * Every navigation target is a callback, so the caller's navigation graph decides what each
 * top-bar action does. Only onNavigateBack is required.
 */
@Composable
fun CommissionerAuctionDetailScreen(
    propertyId: Long,
    initialTab: Int = 0,
    onNavigateBack: () -> Unit,
    onNavigateToRegistration: (Long) -> Unit = {},
    onNavigateToHome: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: CommissionerAuctionDetailViewModel = hiltViewModel()
) {
    val property by viewModel.property.collectAsState()
    val bids by viewModel.bids.collectAsState()
    val bidders by viewModel.bidders.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val actionLoading by viewModel.actionLoading.collectAsState()
    val actionMessage by viewModel.actionMessage.collectAsState()
    // Keying remember on initialTab resets the tab whenever the caller passes a new initial tab.
    // coerceIn keeps the value in 0..1, so 5 becomes 1 and -2 becomes 0. That means only two tabs
    // can be selected.
    var selectedTab by remember(initialTab) { mutableIntStateOf(initialTab.coerceIn(0, 1)) }

    // This remember has no key, so the user is read once when the screen enters composition. A
    // later change in the view model is not reflected in the top bar while the screen stays shown.
    val currentUser = remember { viewModel.getCurrentUser() }

    // This runs load when the screen is first composed and again only when propertyId changes.
    // Ordinary recompositions do not reload.
    LaunchedEffect(propertyId) {
        viewModel.load(propertyId)
    }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Détail enchère",
                currentUser = currentUser,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                showBackButton = true,
                onBackClick = onNavigateBack,
                onNavigateToHome = onNavigateToHome
            )
        }
    ) { innerPadding ->
        if (isLoading) {
            // Applying innerPadding keeps the spinner clear of the top bar. The whole content is
            // replaced while isLoading is true.
            Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.surface),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Writing selectedTab through onSelectTab changes state held by this screen, which
                // recomposes the list with the new tab.
                commissionerAuctionDetailItems(
                    property = property,
                    actionMessage = actionMessage,
                    viewModel = viewModel,
                    actionLoading = actionLoading,
                    selectedTab = selectedTab,
                    onSelectTab = { selectedTab = it },
                    bids = bids,
                    bidders = bidders,
                    onNavigateToRegistration = onNavigateToRegistration
                )
            }
        }
    }
}

/**
 * Known statuses map to French labels, and any other value is shown unchanged. For example,
 * "CANCELLED" is displayed as "CANCELLED".
 */
internal fun registrationStatusLabel(status: String): String = when (status) {
    "PENDING" -> "Inscription en attente"
    "APPROVED" -> "Inscription acceptée"
    "REJECTED" -> "Inscription refusée"
    else -> status
}

@Composable
internal fun BidRow(bid: CommissionerBid) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // toInt drops the fractional part of a floating amount, so 1500.75 shows as "1500 €".
            // A null amount shows as "0 €".
            Text("${bid.amount?.toInt() ?: 0} €", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // Missing names become empty strings, and trim removes the leftover space. A bidder
            // with only a last name shows no leading space, and one with neither name gets an
            // empty line.
            Text("${bid.user?.firstName ?: ""} ${bid.user?.lastName ?: ""}".trim(), style = MaterialTheme.typography.bodyMedium)
            Text(bid.user?.email ?: "", style = MaterialTheme.typography.bodySmall, color = gray600)
        }
    }
}

@Composable
internal fun BidderRow(
    bidder: CommissionerBidder,
    onValidate: () -> Unit,
    onOpenRegistration: () -> Unit,
    enabled: Boolean
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = if (bidder.isWinning == true) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.35f)
            )
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "${bidder.firstName ?: ""} ${bidder.lastName ?: ""}".trim(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // This uses the same nullable check as the card color, so the "Gagnant" chip and
                // the highlight always appear together.
                if (bidder.isWinning == true) {
                    AssistChip(
                        onClick = {},
                        leadingIcon = {
                            Icon(Icons.Default.EmojiEvents, contentDescription = null, Modifier.size(16.dp))
                        },
                        label = { Text("Gagnant") }
                    )
                }
            }
            Text(bidder.email ?: "", style = MaterialTheme.typography.bodySmall, color = gray600)
            // The best-bid line appears only when maxBid is present. A missing bidCount is shown
            // as 0, so the text can read "(0 enchère(s))" next to a real amount.
            bidder.maxBid?.let { max ->
                Text(
                    "Meilleure enchère : ${max.toInt()} € (${bidder.bidCount ?: 0} enchère(s))",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                AssistChip(
                    onClick = {},
                    label = {
                        Text(
                            when (bidder.type) {
                                "REGISTERED" -> "Inscrit"
                                "BIDDER_ONLY" -> "Enchérisseur"
                                else -> bidder.type.orEmpty()
                            }
                        )
                    },
                    leadingIcon = {
                        Icon(
                            when (bidder.type) {
                                "REGISTERED" -> Icons.Default.HowToReg
                                else -> Icons.Default.Gavel
                            },
                            contentDescription = null,
                            Modifier.size(16.dp)
                        )
                    }
                )
                // The status chip is drawn only when registrationStatus is non-null, so bidders
                // without a registration show just the type chip.
                bidder.registrationStatus?.let { status ->
                    AssistChip(
                        onClick = {},
                        label = { Text(registrationStatusLabel(status)) }
                    )
                }
            }
            // The button appears only when a registration exists. onOpenRegistration takes no
            // arguments, so the caller must capture the right id when it builds the lambda.
            if (bidder.registrationId != null) {
                OutlinedButton(onClick = onOpenRegistration, modifier = Modifier.fillMaxWidth()) {
                    Text("Voir l'inscription / les documents")
                }
            }
            // This button is always drawn, but it can be pressed only when the caller's enabled
            // flag is true and this bidder is winning. Bidders who are not winning always see it
            // disabled.
            Button(
                onClick = onValidate,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled && bidder.isWinning == true
            ) {
                Text("Valider le gagnant")
            }
        }
    }
}
