/*
 * Profile edit form. The four fields start from the view model's user, are edited in local state,
 * and are sent together to saveProfile along with onProfileUpdated. Saving and error state come
 * from the view model's flows. The save button is disabled when there is no user, while a save is
 * running, or when the email is blank.
 */
package com.norriren.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.viewmodel.EditProfileViewModel

/** Formulaire du profil (prénom, nom, e-mail, téléphone) ; l'enregistrement réussi appelle onProfileUpdated. */
@Composable
fun EditProfileScreen(
    onBack: () -> Unit,
    onProfileUpdated: () -> Unit,
    viewModel: EditProfileViewModel = hiltViewModel(),
) {
    // The user is read here, but the remember blocks below keep their first values. A user that
    // turns up after the first composition therefore does not refill the fields.
    val user = viewModel.user
    // A null user or a null field starts the field as an empty string.
    val firstName = remember { mutableStateOf(user?.firstName.orEmpty()) }
    val lastName = remember { mutableStateOf(user?.lastName.orEmpty()) }
    val email = remember { mutableStateOf(user?.email.orEmpty()) }
    val phone = remember { mutableStateOf(user?.phone.orEmpty()) }
    // While a save is running, the button stays disabled, so a second tap cannot start another
    // save.
    val isSaving by viewModel.isSaving.collectAsState()
    val error by viewModel.error.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Modifier le profil") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Retour") }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each field shares its state holder with the save call, so saving reads exactly what
            // was typed.
            ProfileField(firstName, "Prénom")
            ProfileField(lastName, "Nom")
            // The keyboard type only changes the soft keyboard; it does not validate the input.
            ProfileField(email, "Email", KeyboardType.Email)
            ProfileField(phone, "Téléphone", KeyboardType.Phone)
            // A null error shows nothing. Otherwise the message sits just above the button.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The completion callback goes to the view model, which decides when to call it. Only
            // the email is checked for blank, so names and phone may be saved empty.
            Button(
                onClick = { viewModel.saveProfile(firstName.value, lastName.value, email.value, phone.value, onProfileUpdated) },
                enabled = user != null && !isSaving && email.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Enregistrer") }
        }
    }
}

/**
 * A single-line text field bound to a state holder the caller owns. Typing writes straight into
 * that holder.
 */
@Composable
private fun ProfileField(state: MutableState<String>, label: String, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth(),
    )
}
