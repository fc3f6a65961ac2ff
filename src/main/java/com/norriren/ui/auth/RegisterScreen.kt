/*
 * Shows a registration form inside AuthFormFrame and keeps each field's text in its own remembered
 * string state. Pressing the button builds a RegisterRequest from those states at press time and
 * passes it, together with onRegisterSuccess, to AuthViewModel.register. The loading flag and
 * error message come from the view model's flows. Loading disables the button and swaps its label
 * for a spinner, and the error appears above the button.
 */
package com.norriren.ui.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.RegisterRequest
import com.norriren.ui.viewmodel.AuthViewModel

/**
 * Création d'un compte particulier ; en cas de succès la session est ouverte (AuthRepository.register).
 */
@Composable
fun RegisterScreen(
    onRegisterSuccess: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // These are held with remember rather than rememberSaveable, so typed values last across
    // recompositions but are lost if the activity is recreated.
    val username = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Both values come from the view model, so any earlier error it still holds shows here until
    // the view model changes it.
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // A tap on the logo leaves the screen the same way the "Retour" button does.
    AuthFormFrame(title = "Créer un compte", onLogoClick = onNavigateBack) {
        // The labels marked with * are the fields that the button's enabled rule requires.
        RegisterField(username, "Nom d'utilisateur *")
        RegisterField(email, "Adresse e-mail *", KeyboardType.Email)
        RegisterField(firstName, "Prénom")
        RegisterField(lastName, "Nom")
        RegisterField(phone, "Téléphone", KeyboardType.Phone)
        RegisterField(password, "Mot de passe *", KeyboardType.Password, PasswordVisualTransformation())
        // A null error hides this line, and nothing on this screen clears it when the fields are
        // edited.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Username, email and the optional fields are trimmed, and an optional field left blank is
        // sent as null, so "  " becomes null and " Jean " becomes "Jean". The password is sent as
        // typed. The enabled rule asks for a non-blank username and email but only a non-empty
        // password, so a password of three spaces enables the button.
        Button(
            onClick = {
                viewModel.register(
                    RegisterRequest(
                        username = username.value.trim(),
                        email = email.value.trim(),
                        password = password.value,
                        firstName = firstName.value.trim().ifBlank { null },
                        lastName = lastName.value.trim().ifBlank { null },
                        phone = phone.value.trim().ifBlank { null },
                    ),
                    onRegisterSuccess,
                )
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !isLoading && username.value.isNotBlank() && email.value.isNotBlank() && password.value.isNotEmpty(),
        ) {
            // The spinner replaces the label for as long as the view model reports loading.
            if (isLoading) CircularProgressIndicator(Modifier.size(24.dp)) else Text("S'inscrire")
        }
        TextButton(onClick = onNavigateToLogin, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("J'ai déjà un compte")
        }
        TextButton(onClick = onNavigateBack, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Retour")
        }
    }
}

/**
 * Binds an OutlinedTextField to a state owned by the caller, and each keystroke writes
 * state.value. The keyboard type only picks the on-screen keyboard and does not filter what can be
 * typed.
 */
@Composable
private fun RegisterField(
    state: MutableState<String>,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransformation,
    )
}
