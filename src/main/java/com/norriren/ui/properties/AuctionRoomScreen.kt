/*
 * Shows the live auction room for one property: it loads the property and its bids through
 * PropertyDetailViewModel, keeps them current, and lists the bids newest first. There are three
 * refresh paths: an initial load keyed by propertyId, a server-sent event listener gated by
 * auction status, and a local broadcast receiver, and each one calls back into the same view model
 * loaders. Bidding is allowed only when the auction is open, the user has role USER and their
 * registration is "APPROVED". That enables a bottom-bar button, which opens BidWorkflowDialog,
 * whose confirm calls placeBid. All data lives in the view model's flows; the only local state is
 * the dialog flag.
 */
package com.norriren.ui.properties

import android.content.IntentFilter
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norriren.data.models.UserRole
import com.norriren.ui.components.AuctionStatusBanner
import com.norriren.ui.components.BidWorkflowDialog
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.gray700
import com.norriren.ui.viewmodel.PropertyDetailViewModel
import com.norriren.utils.DateFormatter
import com.norriren.utils.PropertyAuctionSse
import java.time.ZoneId

@Composable
fun AuctionRoomScreen(
    propertyId: Long,
    onNavigateBack: () -> Unit,
    onNavigateToHome: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: PropertyDetailViewModel = hiltViewModel()
) {
    // Each collected flow recomposes the screen when it changes, so reloads from any refresh path
    // show up here without extra wiring.
    val property by viewModel.property.collectAsState()
    val bids by viewModel.bids.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // Read once and kept for the life of this composition, so a later change to
    // viewModel.currentUser does not reach this screen until it is composed again.
    val currentUser = remember { viewModel.currentUser }
    var showBidDialog by remember { mutableStateOf(false) }

    // Keyed on propertyId only, so recompositions do not reload, but opening the screen for a
    // different id reloads both the property and the bid list.
    LaunchedEffect(propertyId) {
        viewModel.loadProperty(propertyId)
        viewModel.loadBids(propertyId)
    }
    // Follow live auction events while the auction status allows it
    LaunchedEffect(property?.status, propertyId) {
        // Property is null before the first load, so the status passed in is null at first;
        // because the status is a key, the effect restarts and checks again once the property
        // arrives or its status changes.
        if (!DateFormatter.shouldListenAuctionLiveEvents(property?.status)) return@LaunchedEffect
        // Each event reloads both the property and the bids, not just the bids, so status or date
        // changes pushed by the server are picked up too.
        PropertyAuctionSse.listen(propertyId) {
            viewModel.loadProperty(propertyId)
            viewModel.loadBids(propertyId)
        }
    }

    // Pushed property updates (com.encherium.PROPERTY_UPDATE for this property) reload the room
    val context = LocalContext.current
    // Keyed on propertyId, so onDispose unregisters the old receiver before a new one is
    // registered for another id, and leaving the screen removes it as well.
    DisposableEffect(propertyId) {
        val receiver = PropertyDetailReloadReceiver(propertyId, viewModel)
        val broadcasts = LocalBroadcastManager.getInstance(context)
        broadcasts.registerReceiver(receiver, IntentFilter("com.encherium.PROPERTY_UPDATE"))
        onDispose { broadcasts.unregisterReceiver(receiver) }
    }

    // Newest bids first
    val sortedBids = remember(bids) {
        // A bid with no date, or one that fails to parse, gets key 0 and so sorts last. For
        // example, bids at 10:00, 11:00 and one with a null date come out as 11:00, 10:00, null.
        // The sort is stable, so equal keys keep their incoming order. Dates are read in the
        // device's default time zone.
        bids.sortedByDescending { bid ->
            bid.bidDate?.let { DateFormatter.parseToLocalDateTime(it)?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli() ?: 0L } ?: 0L
        }
    }

    // Falls back to false while the property is not loaded, which also keeps the bid button
    // hidden.
    val isOpen = property?.let {
        DateFormatter.isAuctionOpenForBidding(it.status, it.auctionStartDate, it.auctionEndDate)
    } ?: false
    // All three conditions must hold. Any role other than UserRole.USER, or any registration
    // status other than the exact string "APPROVED", including null, disables bidding.
    val userCanBid = isOpen &&
        currentUser?.role == UserRole.USER &&
        property?.userAuctionRegistrationStatus == "APPROVED"

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Salle d'enchère",
                currentUser = currentUser,
                onNavigateToLogin = onNavigateToLogin,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                showBackButton = true,
                onNavigateBack = onNavigateBack,
                onNavigateToHome = onNavigateToHome
            )
        },
        bottomBar = {
            if (currentUser != null && userCanBid && property != null) {
                // Shown only when bidding is allowed; the button just raises the dialog flag, and
                // the bid itself is sent from the dialog below.
                Surface(tonalElevation = 3.dp) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Button(
                            onClick = { showBidDialog = true },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Icon(Icons.Default.Gavel, contentDescription = null)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text("Enchérir")
                        }
                    }
                }
            }
        }
    ) { padding ->
        when {
            // The branches are checked in order, so a signed-out user sees the login prompt even
            // while data is loading.
            currentUser == null -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Connectez-vous pour participer à la salle d'enchère.", color = gray700)
                    Spacer(modifier = Modifier.height(16.dp))
                    Button(onClick = onNavigateToLogin) { Text("Se connecter") }
                }
            }
            // The spinner appears only before any property has loaded; a later reload with a
            // property already present keeps the list visible.
            isLoading && property == null -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            // Reached when loading has finished with no property; the view model's error text is
            // shown if there is one, otherwise a not-found message.
            property == null -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Text(error ?: "Annonce introuvable", color = MaterialTheme.colorScheme.error)
                }
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 96.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        // The !! is needed because property is a delegated state value, which
                        // Kotlin cannot smart-cast; this branch is only reached when it is
                        // non-null. By contrast, currentUser is a plain local val and is
                        // smart-cast to non-null after the first branch.
                        AuctionPropertySummaryCard(property = property!!, bidsCount = sortedBids.size)
                    }
                    item {
                        AuctionStatusBanner(property = property!!, bids = sortedBids, currentUserId = currentUser.id)
                    }
                    // "APPROVED" adds no card, because the bid button covers that case. Any
                    // unlisted status, null included, shows the registration prompt, but only when
                    // the property's own isAuctionOpen flag is set; that flag is separate from the
                    // isOpen value computed above.
                    when (property!!.userAuctionRegistrationStatus) {
                        "APPROVED" -> Unit
                        "PENDING" -> item {
                            Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFEF3C7))) {
                                Text(
                                    "Votre inscription aux enchères est en attente de validation.",
                                    modifier = Modifier.padding(16.dp),
                                    color = Color(0xFF92400E)
                                )
                            }
                        }
                        "REJECTED" -> item {
                            Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFEE2E2))) {
                                Text(
                                    "Votre inscription aux enchères a été rejetée.",
                                    modifier = Modifier.padding(16.dp),
                                    color = Color(0xFF991B1B)
                                )
                            }
                        }
                        else -> {
                            if (property!!.isAuctionOpen) {
                                item {
                                    Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFEE2E2))) {
                                        Text(
                                            "Vous devez vous inscrire pour participer aux enchères de cette propriété.",
                                            modifier = Modifier.padding(16.dp),
                                            color = Color(0xFF991B1B)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // With no bids, a single placeholder line replaces the history.
                    if (sortedBids.isEmpty()) {
                        item {
                            Text(
                                "Aucune offre enregistrée pour le moment.",
                                color = gray700,
                                modifier = Modifier.padding(vertical = 8.dp)
                            )
                        }
                    } else {
                        // Passes isOpen as showAmounts, so every history card gets false whenever
                        // the date and status check says bidding is not open.
                        items(sortedBids) { bid ->
                            AuctionBidHistoryCard(
                                bid = bid,
                                currentUserId = currentUser.id,
                                showAmounts = isOpen
                            )
                        }
                    }
                }
            }
        }
    }

    // Drawn outside the Scaffold and only while a property is loaded; isOpen is always true here
    // because the outer check already requires the flag.
    if (showBidDialog && property != null) {
        // A successful bid closes the dialog and reloads bids only, not the property. A failed
        // bid leaves the dialog open and shows why in a toast.
        BidWorkflowDialog(
            property = property!!,
            isOpen = showBidDialog,
            onDismiss = { showBidDialog = false },
            onConfirm = { amount ->
                viewModel.placeBid(
                    propertyId = propertyId,
                    amount = amount,
                    onSuccess = {
                        showBidDialog = false
                        viewModel.loadBids(propertyId)
                    },
                    onError = { message -> Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
                )
            }
        )
    }
}
