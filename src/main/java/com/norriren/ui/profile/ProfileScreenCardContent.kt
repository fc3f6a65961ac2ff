/*
 * Builds the main profile card item as a full-width card with 20 dp rounded corners and the
 * theme's surface colour. Its body is handed to ProfileScreenCardBodyContent together with the
 * dialog flag, the user and the upload state.
 */
package com.norriren.ui.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.User

/**
 * Only the image source dialog flag is a MutableState, so the body can write to it, while the user
 * and upload states are passed as read-only State.
 */
internal fun ProfileScreenCardContent(
    showImageSourceDialog: MutableState<Boolean>,
    user: State<User?>,
    isUploading: State<Boolean>
): (@Composable LazyItemScope.() -> Unit) =
    {
    // Carte principale avec les informations
    Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.surface
                            )
                        )
                        {
                            ProfileScreenCardBodyContent(showImageSourceDialog, user, isUploading)
                    }
    }
