/*
 * Shows one property's details and keeps them current. Flows from the view model are collected as
 * Compose state, and the property and its bids load again when the screen opens, when the live
 * auction stream fires while the status allows listening, and when a matching local broadcast
 * arrives. The screen then shows a spinner, an error message or a lazy list of sections, in that
 * order of priority. Over all of this sits a full-screen gallery that shares the selected image
 * index with the inline gallery. The helpers below draw share links, label/value rows, the energy
 * rating card and bid rows.
 */
package com.norriren.ui.properties

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norriren.data.models.Agent
import com.norriren.data.models.Bid
import com.norriren.data.models.PropertyStatus
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.components.ImageGalleryViewer
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray200
import com.norriren.ui.theme.gray400
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.green600
import com.norriren.ui.theme.yellow600
import com.norriren.ui.viewmodel.PropertyDetailViewModel
import com.norriren.utils.DateFormatter
import com.norriren.utils.PropertyAuctionSse

/**
 * Entry composable for the screen. It owns two pieces of local UI state: the full-screen gallery
 * flag and the selected image index. All other data comes from the view model's flows. The
 * navigation callbacks go unchanged to the top bar, or are called with propertyId for the auction
 * room and registration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertyDetailCompleteScreen(
    propertyId: Long,
    onNavigateBack: () -> Unit,
    onNavigateToHome: () -> Unit = {},
    onNavigateToAuctionRoom: (Long) -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToMyAuctionRegistrations: () -> Unit = {},
    onNavigateToRegister: (Long) -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: PropertyDetailViewModel = hiltViewModel()
) {
    // Each collected flow is a delegated read, so any emission recomposes the screen. Because they
    // are delegates, the branches below cannot smart-cast property and use !! instead.
    val property by viewModel.property.collectAsState()
    val bids by viewModel.bids.collectAsState()
    val isFavorite by viewModel.isFavorite.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    
    // The remember is not keyed, so the flag and the index keep their values across recompositions
    // and also when propertyId changes while the screen stays composed.
    var showImageGallery by remember { mutableStateOf(false) }
    var selectedImageIndex by remember { mutableStateOf(0) }
    
    // Computed once and cached by the unkeyed remember; later recompositions do not read
    // viewModel.currentUser again.
    val user = remember { viewModel.currentUser }
    
    val context = LocalContext.current

    // Charger les données initiales
    LaunchedEffect(propertyId) {
        // Keyed on propertyId, so this runs on first composition and again after each id change,
        // and the previous run is cancelled. The two loads are called one after the other; whether
        // they overlap depends on the view model.
        viewModel.loadProperty(propertyId)
        viewModel.loadBids(propertyId)
    }

    // SSE live
    LaunchedEffect(property?.status, propertyId) {
        // While property is still null, the check receives a null status. Because the effect is
        // keyed on status, a reload that changes the status cancels this block and runs the check
        // again.
        if (DateFormatter.shouldListenAuctionLiveEvents(property?.status)) {
            PropertyAuctionSse.listen(propertyId) {
                viewModel.loadProperty(propertyId)
                viewModel.loadBids(propertyId)
            }
        }
    }
    
    // Écouter les événements de mise à jour
    val broadcastReceiver = remember(propertyId, viewModel) {
        // Keyed on the id and view model it reloads, so a new id gets a new receiver.
        object : BroadcastReceiver() {
            /**
             * The intent's contents are ignored. Any broadcast matching the filter triggers a full
             * reload of both property and bids.
             */
            override fun onReceive(context: Context?, intent: Intent?) {
                viewModel.loadProperty(propertyId)
                viewModel.loadBids(propertyId)
            }
        }
    }
    
    // Registers once per receiver, and onDispose unregisters, so a recomposition never adds a
    // second registration or delivers the same broadcast twice. Only in-process broadcasts sent
    // through LocalBroadcastManager with exactly this action reach the receiver.
    DisposableEffect(broadcastReceiver) {
        // The sender must use exactly this action string, or the receiver never fires.
        val filter = IntentFilter("com.encherium.PROPERTY_UPDATE")
        LocalBroadcastManager.getInstance(context).registerReceiver(
            broadcastReceiver,
            filter
        )
        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }

    // The top bar is always shown. Only the body depends on the loading, error and property state.
    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Détails du bien",
                user = user,
                showBack = true,
                onNavigateBack = onNavigateBack,
                onNavigateToHome = onNavigateToHome,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToMyAuctionRegistrations = onNavigateToMyAuctionRegistrations,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout
            )
        }
    ) { paddingValues ->
        when {
            // Loading is checked first, so the spinner hides both the error and any property
            // already loaded until loading ends.
            isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            
            // The raw error value is inserted into the message as is. This branch wins over a
            // non-null property.
            error != null -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Erreur: $error",
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
            
            // Reached only when not loading, no error and a property is present. If all three
            // checks fail, the body stays empty.
            property != null -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {

                    // Images
                    item {
                        // Null images become an empty list. The auction-room entry is flagged only
                        // when the status is LIVE. The chosen index is written back to the shared
                        // state that the full-screen viewer also reads.
                        PropertyImageGalleryImproved(
                            images = property?.images ?: emptyList(),
                            selectedIndex = selectedImageIndex,
                            onImageSelected = { selectedImageIndex = it },
                            onViewAllClick = { showImageGallery = true },
                            propertyTitle = property?.title,
                            isInAuctionRoom = property?.status == PropertyStatus.LIVE,
                            onNavigateToAuctionRoom = { onNavigateToAuctionRoom(propertyId) }
                        )
                    }
                    
                    // Prix et actions
                    item {
                        // The !! relies on the enclosing branch having found property non-null in
                        // this same composition. The favourite toggle picks add or remove from the
                        // current isFavorite value. Sharing uses the loaded property's own id
                        // rather than propertyId, and does nothing when that id is null.
                        PriceSection(
                            property = property!!,
                            isFavorite = isFavorite,
                            onToggleFavorite = { 
                                if (isFavorite) {
                                    viewModel.removeFromFavorites(context)
                                } else {
                                    viewModel.addToFavorites(context)
                                }
                            },
                            onShare = {
                                property?.id?.let { id ->
                                    sharePropertyLink(context, id)
                                }
                            },
                            onNavigateToAuctionRoom = { onNavigateToAuctionRoom(propertyId) },
                            onRegisterForAuction = { onNavigateToRegister(propertyId) },
                            user = user
                        )
                    }
                    
                    // Description
                    (property?.detailedDescription?.takeIf { it.isNotBlank() } ?: property?.description)
                        ?.takeIf { it.isNotBlank() }
                        ?.let { desc ->
                        item {
                            // detailedDescription is used whenever it is not blank, else
                            // description; the section is left out when both are blank.
                            DescriptionSection(description = desc)
                        }
                    }
                    
                    // Caractéristiques
                    item {
                        // Always shown for a loaded property. The same !! reasoning as the price
                        // section applies.
                        CharacteristicsSection(property = property!!)
                    }
                    
                    // Agent
                    if (property?.agentId != null && property?.agentName != null) {
                        // Shown only when the property has both an agent id and an agent name. The
                        // Agent is built here from fields copied off the property.
                        item {
                            // The name is split on single spaces, and only the first two pieces
                            // are kept. For example, "Marie Anne Durand" gives first "Marie" and
                            // last "Anne", and a one-word name gives an empty last name. Missing
                            // phone or email become empty strings.
                            AgentSection(
                                agent = Agent(
                                    id = property!!.agentId!!,
                                    firstName = property!!.agentName!!.split(" ").getOrNull(0) ?: "",
                                    lastName = property!!.agentName!!.split(" ").getOrNull(1) ?: "",
                                    agency = property!!.agentAgency,
                                    phone = property!!.agentPhone ?: "",
                                    email = property!!.agentEmail ?: ""
                                )
                            )
                        }
                    }
                    
                    // Enchères récentes
                    if (bids.isNotEmpty()) {
                        // The bids section is added only when the list has at least one bid.
                        item {
                            BidsSection(bids = bids)
                        }
                    }
                }
            }
        }
    }
    
    // Galerie d'images en plein écran
    val currentProperty = property
    // Placed after the Scaffold, so it draws on top of it. It needs the flag, a non-null property
    // and non-null images. If images is null while the flag is true, nothing is shown and the flag
    // stays set. The viewer opens at the index last picked inline.
    if (showImageGallery && currentProperty != null) {
        currentProperty.images?.let { images ->
            ImageGalleryViewer(
                images = images,
                initialIndex = selectedImageIndex,
                onDismiss = { showImageGallery = false }
            )
        }
    }
}

/**
 * Sends a plain-text share of the property's page link through the system chooser, built from a
 * fixed base and the id, as in base + "/properties/42" for id 42.
 */
internal fun sharePropertyLink(context: Context, propertyId: Long) {
    // trimEnd strips any trailing slashes from the base, so the path below never produces a double
    // slash.
    val base = "https://www.property-auctions.example".trimEnd('/')
    val url = "$base/properties/$propertyId"
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    // Any exception thrown by startActivity is caught and dropped, so a failed share does nothing
    // visible.
    runCatching {
        context.startActivity(Intent.createChooser(intent, "Partager l'annonce"))
    }
}

/**
 * Stacks an icon, a small gray label and a bold value, all centered. The icon has a null content
 * description, so accessibility services skip it and read only the two texts.
 */
@Composable
fun InfoItem(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    label: String,
    value: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = blue600
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = gray600
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Puts the label at the left edge and the value at the right. When valueColor is null, the value
 * falls back to the theme's onSurface color.
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    valueColor: Color? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = gray600
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            color = valueColor ?: MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Draws a card for one energy grade: a header with an icon, the label and its subtitle, a large
 * grade badge, and a seven-step scale below. Every color comes from getEnergyRatingColor for the
 * given grade.
 */
@Composable
fun EnergyRatingCard(
    label: String,
    rating: String,
    modifier: Modifier = Modifier
) {
    // The tinted background and the stronger border variant both come from the grade color at
    // different alphas.
    val ratingColor = getEnergyRatingColor(rating)
    val backgroundColor = ratingColor.copy(alpha = 0.1f)
    val borderColor = ratingColor.copy(alpha = 0.8f)
    val ratings = listOf("A", "B", "C", "D", "E", "F", "G")
    // Matching is case-insensitive through uppercase, so "c" gives index 2. Any value outside A to
    // G, including an empty string, gives -1. Then no bar is filled, no letter is highlighted and
    // the color falls back to gray.
    val currentIndex = ratings.indexOf(rating.uppercase())
    
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Header avec badge de note
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Surface(
                        modifier = Modifier.size(56.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = ratingColor.copy(alpha = 0.2f)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector = Icons.Default.Info,
                                contentDescription = null,
                                tint = ratingColor,
                                modifier = Modifier.size(28.dp)
                            )
                        }
                    }

                    Column {
                        Text(
                            text = label,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        // The subtitle is chosen by an exact, case-sensitive match on the label.
                        // Any label other than "DPE" or "GES" gets the generic text.
                        Text(
                            text = when (label) {
                                "DPE" -> "Diagnostic de performance énergétique"
                                "GES" -> "Émissions de gaz à effet de serre"
                                else -> "Indice énergétique"
                            },
                            style = MaterialTheme.typography.bodyMedium,
                            color = gray600
                        )
                    }
                }
                
                // Big rating badge
                Surface(
                    modifier = Modifier
                        .size(64.dp)
                        .shadow(8.dp, RoundedCornerShape(16.dp)),
                    shape = RoundedCornerShape(16.dp),
                    color = ratingColor
                ) {
                    // The badge shows the grade in uppercase whatever case was passed in.
                    Text(
                        text = rating.uppercase(),
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        modifier = Modifier.fillMaxSize(),
                        textAlign = TextAlign.Center
                    )
                }
            }
            
            // Rating scale
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = "Échelle de performance",
                    style = MaterialTheme.typography.bodySmall,
                    color = gray600,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Each bar at or below the current index is filled with its own grade color,
                    // and the rest are gray. For rating "C", bars A, B and C are colored and D to
                    // G stay gray.
                    ratings.forEachIndexed { index, r ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(8.dp)
                                .background(
                                    color = if (index <= currentIndex) 
                                        getEnergyRatingColor(r) 
                                    else 
                                        gray200,
                                    shape = RoundedCornerShape(4.dp)
                                )
                        )
                    }
                }
                
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Only the letter equal to the uppercased grade is bold and in the grade
                    // color; the others are gray.
                    ratings.forEach { r ->
                        Text(
                            text = r,
                            style = MaterialTheme.typography.bodySmall,
                            color = if (r == rating.uppercase()) ratingColor else gray400,
                            fontWeight = if (r == rating.uppercase()) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a grade to its color after uppercasing, so the lookup ignores case. Any other string,
 * including an empty one, maps to gray600.
 */
fun getEnergyRatingColor(rating: String): Color {
    return when (rating.uppercase()) {
        "A" -> green600
        "B" -> Color(0xFF4CAF50)
        "C" -> Color(0xFF8BC34A)
        "D" -> yellow600
        "E" -> Color(0xFFFF9800)
        "F" -> Color(0xFFFF5722)
        "G" -> Color(0xFFD32F2F)
        else -> gray600
    }
}

/**
 * One bid row: the bidder's name, a winning badge and the date on the left, and the amount on the
 * right.
 */
@Composable
fun BidItem(bid: Bid) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Names are tried in order: a non-blank username, then first and last name joined
                // with a space with nulls skipped, then "Utilisateur #" plus the user id. For
                // example, a null username with first name "Ana" and a null last name shows "Ana".
                // Two blank name parts join to a blank string, which also falls through to the id.
                Text(
                    text = bid.username?.ifBlank { null } ?: listOfNotNull(bid.userFirstName, bid.userLastName)
                        .joinToString(" ")
                        .ifBlank { null }
                        ?: "Utilisateur #${bid.userId}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
                
                // The badge appears only when isWinning is exactly true; null and false both show
                // nothing.
                if (bid.isWinning == true) {
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFFD1FAE5)
                    ) {
                        Text(
                            text = "Gagnant",
                            style = MaterialTheme.typography.labelSmall,
                            color = Color(0xFF15803D), // green-700
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
            }
            Text(
                text = bid.bidDate?.let { date ->
                    try {
                        // A null result from the formatter shows the placeholder. If the formatter
                        // throws, the raw date string is shown instead. A null bidDate skips
                        // formatting and shows the same placeholder.
                        DateFormatter.formatDateTime(date) ?: "Date non disponible"
                    } catch (e: Exception) {
                        date
                    }
                } ?: "Date non disponible",
                style = MaterialTheme.typography.bodySmall,
                color = gray600
            )
        }
        
        // toInt drops the fractional part, so 1500.99 shows as "1500 €". No thousands separator is
        // added.
        Text(
            text = "${bid.amount.toInt()} €",
            style = MaterialTheme.typography.titleMedium,
            color = blue600,
            fontWeight = FontWeight.Bold
        )
    }
}
