/*
 * Building blocks of the profile screen. The header and details wrappers build card content
 * objects and invoke them with the item scope. The card body draws the avatar circle, name, email
 * and role label. Smaller composables lay out info rows and icon-and-text button labels. State
 * arrives as State or MutableState holders; the body reads their current values and writes only
 * the image-source dialog flag.
 */
package com.norriren.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.norriren.data.models.User
import com.norriren.data.models.UserRole
import com.norriren.ui.theme.Blue50
import com.norriren.ui.theme.Blue600
import com.norriren.ui.theme.Gray500
import com.norriren.utils.ImageUrlResolver

/** En-tête du profil : la carte principale (photo, nom, e-mail, rôle). */
@Composable
internal fun LazyItemScope.ProfileHeader(
    showImageSourceDialog: MutableState<Boolean>,
    user: State<User?>,
    isUploading: State<Boolean>,
) = ProfileScreenCardContent(showImageSourceDialog, user, isUploading)(this)

/** Carte des détails du compte. */
@Composable
internal fun LazyItemScope.ProfileDetails(user: State<User?>) = ProfileDetailsCardContent(user)(this)

/** Corps de la carte principale ; toucher la photo ouvre le choix d'une nouvelle image. */
@Composable
internal fun ProfileScreenCardBodyContent(
    showImageSourceDialog: MutableState<Boolean>,
    user: State<User?>,
    isUploading: State<Boolean>,
) {
    // Read once, so the whole card uses a single snapshot of the user.
    val current = user.value
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // During an upload, the circle ignores taps, so a second image pick cannot start.
        // Otherwise a tap only raises the dialog flag for the caller to act on.
        Box(
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(Blue50)
                .clickable(enabled = !isUploading.value) { showImageSourceDialog.value = true },
            contentAlignment = Alignment.Center,
        ) {
            // When the user has no avatar URL, or the resolver returns null, the person icon is
            // shown instead.
            val avatar = ImageUrlResolver.resolve(current?.avatarUrl)
            if (avatar != null) {
                AsyncImage(
                    model = avatar,
                    contentDescription = "Photo de profil",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                Icon(Icons.Default.Person, contentDescription = "Photo de profil", tint = Blue600, modifier = Modifier.size(56.dp))
            }
            // The spinner is drawn over the image or icon, inside the same circle.
            if (isUploading.value) CircularProgressIndicator()
        }
        // With no user, only the avatar circle is shown.
        if (current != null) {
            // Null name parts are dropped before joining. An empty first name with last name
            // "Durand" joins to " Durand", and trim removes the leading space. If both parts are
            // null or blank, the result is blank and the username is shown instead.
            val fullName = listOfNotNull(current.firstName, current.lastName).joinToString(" ").trim()
            Text(fullName.ifBlank { current.username }, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(current.email, color = Gray500)
            Text(roleLabel(current.role), color = Blue600, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Any role not listed, including null, shows as a private individual.
 */
private fun roleLabel(role: UserRole?): String = when (role) {
    UserRole.AGENCY -> "Agence"
    UserRole.JUDICIAL_COMMISSIONER -> "Commissaire de justice"
    UserRole.ADMIN -> "Administrateur"
    else -> "Particulier"
}

/** Une ligne des détails : icône, libellé et valeur. */
@Composable
internal fun ProfileInfoRow(icon: ImageVector, label: String, value: String) {
    // The icon is decorative, with no content description, so screen readers read only the label
    // and the value.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = Blue600)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(label, style = MaterialTheme.typography.labelMedium, color = Gray500)
            Text(value, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

@Composable
internal fun EditProfileButtonContent() = ButtonLabel(Icons.Default.Edit, "Modifier le profil")

@Composable
internal fun DashboardButtonContent() = ButtonLabel(Icons.Default.Dashboard, "Tableau de bord")

@Composable
internal fun LogoutButtonContent() = ButtonLabel(Icons.AutoMirrored.Filled.ExitToApp, "Se déconnecter")

/**
 * Emits an icon, a spacer and a text with no layout of its own. They line up only inside a
 * row-like parent, such as a Button's content.
 */
@Composable
private fun ButtonLabel(icon: ImageVector, text: String) {
    Icon(icon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(text)
}
