/*
 * Builds the sections of the property detail screen as separate cards, each placed with one shared
 * modifier. The gallery clamps the requested index, shows either the photo or a play icon for a
 * video, and adds a position counter, a thumbnail strip and an optional button into the auction
 * room. PriceSection joins the address for the maps row and hands the property, user and callbacks
 * to PropertyDetailInfo. The description, characteristics and agent cards print fields and leave
 * out or mark the absent ones. BidsSection hands the bid list to BidHistoryItem.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bed
import androidx.compose.material.icons.filled.DoorFront
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.norriren.data.models.Agent
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.PropertyImage
import com.norriren.data.models.User
import com.norriren.ui.components.MapsLinkRow
import com.norriren.ui.components.MediaClickAction
import com.norriren.ui.components.isVideoMedia
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray200
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.gray700
import com.norriren.utils.ImageUrlResolver
import com.norriren.utils.propertyTypeDisplayLabel

/**
 * Each card fills the width with 16 dp at the sides and 8 dp above and below; cards stacked with
 * no other spacing therefore sit 16 dp apart.
 */
private val sectionModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)

/**
 * Photo choisie en grand (un appui ouvre la galerie plein écran), compteur, vignettes, et pendant
 * une enchère en cours le bouton d'entrée dans la salle.
 */
@Composable
fun PropertyImageGalleryImproved(
    images: List<PropertyImage>,
    selectedIndex: Int,
    onImageSelected: (Int) -> Unit,
    onViewAllClick: () -> Unit,
    propertyTitle: String?,
    isInAuctionRoom: Boolean = false,
    onNavigateToAuctionRoom: () -> Unit = {}
) {
    // The index is kept within the list, so with 5 images a request for 7 gives 4 and -1 gives 0.
    // For an empty list the upper bound is raised to 0, so coerceIn gets a valid range, and
    // getOrNull then yields null.
    val index = selectedIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0))
    val image = images.getOrNull(index)
    Column(Modifier.fillMaxWidth()) {
        // The large area is clickable only when an image exists; an empty gallery shows a gray box
        // that does nothing on tap.
        Box(
            Modifier.fillMaxWidth().height(240.dp).background(gray200)
                .clickable(enabled = image != null, onClick = onViewAllClick)
        ) {
            // Media judged to be video is not loaded as an image: a white play icon is drawn on
            // the gray background instead.
            if (image != null && isVideoMedia(image)) {
                Icon(Icons.Default.PlayCircle, "Vidéo", Modifier.align(Alignment.Center).size(64.dp), tint = Color.White)
            } else {
                AsyncImage(
                    model = ImageUrlResolver.resolve(image?.imageUrl),
                    contentDescription = propertyTitle,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
            // The counter is 1-based, so index 2 of 5 reads "3 / 5"; it stays hidden when there is
            // no image.
            if (image != null) {
                Surface(
                    modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = Color.Black.copy(alpha = 0.6f)
                ) {
                    Text("${index + 1} / ${images.size}", color = Color.White, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
                }
            }
            // The auction-room button sits bottom-left, so it does not cover the counter at
            // bottom-right.
            if (isInAuctionRoom) {
                Button(
                    onClick = onNavigateToAuctionRoom,
                    modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
                    content = PropertyDetailSlotContents.enterAuctionRoomButtonContent
                )
            }
        }
        // The thumbnail strip appears only with two or more items, since one item has nothing to
        // switch to.
        if (images.size > 1) {
            LazyRow(contentPadding = PaddingValues(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only the selected thumbnail gets a 2 dp blue border; the others have a 0 dp
                // border. Each tap reports its own position i to onImageSelected.
                itemsIndexed(images) { i, thumb ->
                    AsyncImage(
                        model = ImageUrlResolver.resolve(thumb.imageUrl),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)).background(gray200)
                            .border(if (i == index) 2.dp else 0.dp, blue600, RoundedCornerShape(8.dp))
                            .clickable(onClick = MediaClickAction(onImageSelected, i))
                    )
                }
            }
        }
    }
}

/**
 * Titre, suivi et partage, adresse (ouverte dans Maps), puis les informations d'enchère avec
 * l'inscription ou l'entrée dans la salle selon le compte.
 */
@Composable
fun PriceSection(
    property: Property,
    isFavorite: Boolean,
    onToggleFavorite: () -> Unit,
    onShare: () -> Unit,
    onNavigateToAuctionRoom: () -> Unit,
    onRegisterForAuction: () -> Unit,
    user: User? = null
) {
    Card(sectionModifier, shape = RoundedCornerShape(16.dp)) {
        Row(Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                property.title ?: "Sans titre",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onToggleFavorite) { FavoriteIconContent(isFavorite) }
            IconButton(onClick = onShare, content = PropertyDetailSlotContents.shareIcon)
        }
        // Null parts are dropped and the rest joined with spaces, so address "12 rue Nord", postal
        // code "75001", city "Paris" and a null country give "12 rue Nord 75001 Paris".
        MapsLinkRow(
            listOfNotNull(property.address, property.postalCode, property.city, property.country).joinToString(" ").trim(),
            Modifier.padding(horizontal = 20.dp)
        )
        // A property with no id is passed on as 0L. The two callbacks are wrapped in new lambdas
        // on each composition, which forward to the current parameters.
        PropertyDetailInfo(
            rememberUpdatedState(property),
            user,
            { onRegisterForAuction() },
            property.id ?: 0L,
            { onNavigateToAuctionRoom() }
        )
    }
}

/**
 * The text is shown as given; an empty description still draws the card with its heading and a
 * blank body.
 */
@Composable
fun DescriptionSection(description: String) {
    Card(sectionModifier, shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Description", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(description, style = MaterialTheme.typography.bodyMedium, color = gray700)
        }
    }
}

/**
 * Surface is always shown. Rooms and bedrooms appear only when present, while bathrooms, floor and
 * year print "Non renseigné" when null. A floor of 0 prints "0", because only null counts as
 * missing.
 */
@Composable
fun CharacteristicsSection(property: Property) {
    Card(sectionModifier, shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Caractéristiques", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                InfoItem(Icons.Default.Home, "Surface", "${property.displaySurface} m²")
                property.numberOfRooms?.let { InfoItem(Icons.Default.DoorFront, "Pièces", it.toString()) }
                property.numberOfBedrooms?.let { InfoItem(Icons.Default.Bed, "Chambres", it.toString()) }
            }
            InfoRow(label = "Type de bien", value = propertyTypeDisplayLabel(property.propertyType))
            InfoRow(label = "Salles de bain", value = property.numberOfBathrooms?.toString() ?: "Non renseigné")
            InfoRow(label = "Étage", value = property.floor?.toString() ?: "Non renseigné")
            InfoRow(label = "Année de construction", value = property.yearBuilt?.toString() ?: "Non renseigné")
            // Visits, DPE and GES are left out when null or blank, so an empty string from the
            // data counts as absent.
            property.availability?.takeIf { it.isNotBlank() }?.let { InfoRow(label = "Visites", value = it) }
            property.dpeRating?.takeIf { it.isNotBlank() }?.let { EnergyRatingCard(label = "DPE", rating = it) }
            property.gesRating?.takeIf { it.isNotBlank() }?.let { EnergyRatingCard(label = "GES", rating = it) }
        }
    }
}

@Composable
fun AgentSection(agent: Agent) {
    Card(sectionModifier, shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Votre contact", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // trim() removes the stray space when one name part is empty, so "Anne" plus "" gives
            // "Anne".
            Text("${agent.firstName} ${agent.lastName}".trim(), fontWeight = FontWeight.SemiBold)
            // Phone and email are dropped when blank, but agency is dropped only when null, so a
            // blank agency still takes up a line.
            listOfNotNull(agent.agency, agent.phone.ifBlank { null }, agent.email.ifBlank { null })
                .forEach { Text(it, style = MaterialTheme.typography.bodyMedium, color = gray600) }
        }
    }
}

/** Les enchères du bien, la plus récente d'abord (badge « Gagnant » sur l'offre gagnante). */
@Composable
fun LazyItemScope.BidsSection(bids: List<Bid>) {
    // A new BidHistoryItem is built on every composition around the latest bid list and invoked at
    // once with this item scope.
    BidHistoryItem(rememberUpdatedState(bids))(this)
}
