/*
 * Produces the body of the profile details card: a padded, full-width column of icon-labelled rows
 * for username, email, an optional phone number and full name, with dividers between them. The
 * user's value is read inside the composable lambda, so the rows recompose when the state changes.
 * Nothing is drawn while the value is null.
 */
package com.norriren.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.User

/**
 * It is returned as a ColumnScope lambda so it can be passed straight to a Card's content
 * parameter.
 */
internal fun ProfileDetailsColumnContent(
    user: State<User?>
): @Composable (ColumnScope.() -> Unit) =
    {
    Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(20.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                        // A null user leaves the column empty, for example before one is loaded,
                        // and the non-null assertions below depend on this check.
                        if (user.value != null) {
                            ProfileInfoRow(
                                icon = Icons.Default.Person,
                                label = "Nom d'utilisateur",
                                value = user.value!!.username
                            )
                        
                            // Each divider is placed before the row that follows it, so dividers
                            // only ever appear between rows.
                            Divider()
                        
                            ProfileInfoRow(
                                icon = Icons.Default.Email,
                                label = "Email",
                                value = user.value!!.email
                            )
                        
                            // The phone row and its leading divider appear together only when the
                            // phone is non-null and not blank, so a null or all-space phone skips
                            // both.
                            user.value!!.phone?.let { phone ->
                                if (phone.isNotBlank()) {
                                    Divider()
                                    ProfileInfoRow(
                                        icon = Icons.Default.Phone,
                                        label = "Téléphone",
                                        value = phone
                                    )
                                }
                            }
                        
                            // The full-name row is always shown, so when both names are null or
                            // blank its value is an empty string.
                            Divider()
                        
                            // The names that exist are joined with one space, e.g. "Ana" and "Ruiz"
                            // give "Ana Ruiz", and a blank first name gives "Ruiz".
                            ProfileInfoRow(
                                icon = Icons.Default.Badge,
                                label = "Nom complet",
                                value = listOfNotNull(user.value!!.firstName, user.value!!.lastName).filter { it.isNotBlank() }.joinToString(" ")
                            )
                            }
                    }
    }
