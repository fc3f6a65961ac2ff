package com.norriren.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.ui.viewmodel.AdminDashboardViewModel

/** Stored value and label of each commissioner type the admin can pick. */
internal val COMMISSIONER_TYPES = listOf(
    "JUDICIAL_COMMISSIONER" to "Commissaire de justice",
    "NOTARY" to "Notaire",
)

@Composable
private fun FormField(label: String, state: MutableState<String>, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = state.value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun FormColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

@Composable
private fun textState() = remember { mutableStateOf("") }

/**
 * Creation form. The server's refusal shows at the top of the form, which stays open;
 * the screen closes it once the generated login arrives.
 */
@Composable
internal fun CreateCommissionerDialog(viewModel: AdminDashboardViewModel, onDismiss: () -> Unit) {
    val isSaving by viewModel.isSavingCommissioner.collectAsState()
    val message by viewModel.userMessage.collectAsState()
    // A message left by an earlier action does not belong to this form.
    LaunchedEffect(Unit) { viewModel.dismissMessage() }
    val firstName = textState()
    val lastName = textState()
    val email = textState()
    val phone = textState()
    val address = textState()
    val postalCode = textState()
    val city = textState()
    val country = remember { mutableStateOf("France") }
    val commissionerCode = textState()
    val commissionerType = remember { mutableStateOf(COMMISSIONER_TYPES.first().first) }
    val typeExpanded = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Nouveau commissaire") },
        text = {
            FormColumn {
                message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                FormField("Prénom *", firstName, UpdateFirstName(firstName))
                FormField("Nom *", lastName, UpdateLastName(lastName))
                FormField("E-mail *", email, CreateCommissionerEmailChange(email))
                FormField("Téléphone *", phone, CreateCommissionerPhoneChange(phone))
                FormField("Adresse *", address, CreateCommissionerAddressChange(address))
                FormField("Code postal", postalCode, CreateCommissionerPostalCodeChange(postalCode))
                FormField("Ville", city, CreateCommissionerCityChange(city))
                FormField("Pays", country, CreateCommissionerCountryChange(country))
                FormField("Code commissaire *", commissionerCode, CreateCommissionerCodeChange(commissionerCode))
                ExposedDropdownMenuBox(
                    expanded = typeExpanded.value,
                    onExpandedChange = CreateCommissionerTypeExpandedToggle(typeExpanded),
                ) {
                    CommissionerTypeField(typeExpanded, commissionerType)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = CreateCommissionerSubmitAction(
                    viewModel::createCommissioner, firstName, lastName, email, phone, address, postalCode, city,
                    country, commissionerCode, commissionerType,
                ),
                enabled = !isSaving,
            ) { CreateCommissionerButtonLabel(isSaving) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } },
    )
}

/** Edit form, filled with the commissioner as last loaded; saving closes it. */
@Composable
internal fun EditCommissionerDialog(
    commissioner: JudicialCommissionerDto,
    viewModel: AdminDashboardViewModel,
    onDismiss: () -> Unit,
) {
    val isSaving by viewModel.isSavingCommissioner.collectAsState()
    fun field(value: String?) = mutableStateOf(value.orEmpty())
    val name = remember { field(commissioner.name) }
    val email = remember { field(commissioner.email) }
    val phone = remember { field(commissioner.phone) }
    val address = remember { field(commissioner.address) }
    val postalCode = remember { field(commissioner.postalCode) }
    val city = remember { field(commissioner.city) }
    val country = remember { field(commissioner.country) }
    val website = remember { field(commissioner.website) }
    val description = remember { field(commissioner.description) }
    val logoUrl = remember { field(commissioner.logoUrl) }
    val commissionerType = remember { field(commissioner.commissionerType ?: COMMISSIONER_TYPES.first().first) }
    val typeExpanded = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Modifier le commissaire") },
        text = {
            FormColumn {
                FormField("Nom", name, EditCommissionerNameChange(name))
                FormField("E-mail", email, EmailChange(email))
                FormField("Téléphone", phone, PhoneChange(phone))
                FormField("Adresse", address, AddressChange(address))
                FormField("Code postal", postalCode, PostalCodeChange(postalCode))
                FormField("Ville", city, CityChange(city))
                FormField("Pays", country, CountryChange(country))
                FormField("Site web", website, WebsiteChange(website))
                FormField("Description", description, DescriptionChange(description))
                FormField("Logo (URL)", logoUrl, LogoUrlChange(logoUrl))
                ExposedDropdownMenuBox(
                    expanded = typeExpanded.value,
                    onExpandedChange = EditCommissionerTypeExpandedToggle(typeExpanded),
                ) {
                    CommissionerTypeDropdown(commissionerType, typeExpanded)
                }
            }
        },
        confirmButton = {
            val onSubmit = EditCommissionerSubmit(
                onSubmit = { request ->
                    commissioner.id?.let { viewModel.updateCommissioner(it, request) }
                    onDismiss()
                },
                name, email, phone, address, postalCode, city, country, website, description, logoUrl, commissionerType,
            )
            Button(onClick = onSubmit, enabled = !isSaving) { EditCommissionerSaveLabel(isSaving)(this) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } },
    )
}

/** The generated login of a new commissioner, shown once. */
@Composable
internal fun CommissionerCredentialsDialog(credentials: Pair<String, String>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Commissaire créé") },
        text = {
            Column {
                Text("Identifiant : ${credentials.first}")
                Text("Mot de passe temporaire : ${credentials.second}")
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
    )
}
