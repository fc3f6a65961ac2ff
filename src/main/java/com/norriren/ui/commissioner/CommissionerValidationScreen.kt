/*
 * Shows the commissioner's queue of finished auctions. It loads the list once, and collects the
 * auctions, the id being processed and the last action error from CommissionerDashboardViewModel.
 * The tab index, an info message and a pending confirmation are local remembered states. All of
 * them are handed, still as State objects, to CommissionerValidationLazyListContent, which builds
 * the list rows. Below the Scaffold, a non-null info message or pending confirmation each shows a
 * dialog. Confirming goes through ConfirmAction with the view model.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.AuctionValidationDTO
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.CommissionerDashboardViewModel

/**
 * File de validation du commissaire : enchères terminées en attente, validées ou rejetées. Valider
 * demande un gagnant et le prix de réserve atteint ; chaque action passe par une confirmation.
 */
@Composable
fun CommissionerValidationScreen(
    onBack: () -> Unit,
    onAuctionClick: (Long) -> Unit,
    onDashboard: () -> Unit = ValidationDashboardNoOp,
    onProfile: () -> Unit = ValidationProfileNoOp,
    onNavToSupervision: () -> Unit = ValidationSupervisionNoOp,
    onNavFavorites: () -> Unit = ValidationFavoritesNoOp,
    onNavConsents: () -> Unit = ValidationConsentsNoOp,
    onLogout: () -> Unit = ValidationLogoutNoOp,
    viewModel: CommissionerDashboardViewModel = hiltViewModel()
) {
    // These stay State objects instead of being unwrapped with by, so the list content receives
    // them and reads .value itself.
    val validationAuctions = viewModel.validationAuctions.collectAsState()
    val validatingPropertyId = viewModel.validatingPropertyId.collectAsState()
    val lastError = viewModel.validationActionError.collectAsState()
    // The first tab, index 0, is selected by default, and this choice is not saved if the activity
    // is recreated.
    val validationTab = remember { mutableStateOf(0) }
    val infoMessage = remember { mutableStateOf<String?>(null) }
    val confirmAction = remember { mutableStateOf<ValidationConfirm?>(null) }
    // Read once on first composition. remember has no key, so a later change to
    // viewModel.currentUser does not reach the top bar.
    val currentUser = remember { viewModel.currentUser }

    // Runs only when the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadValidationAuctions()
    }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Validation des enchères",
                currentUser = currentUser,
                showBackButton = true,
                onNavigateBack = onBack,
                onNavigateToHome = onDashboard,
                onNavigateToProfile = onProfile,
                onNavigateToDashboard = onNavToSupervision,
                onNavigateToFavorites = onNavFavorites,
                onNavigateToConsents = onNavConsents,
                onLogout = onLogout
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = CommissionerValidationLazyListContent(
                lastError, validationTab, validationAuctions, validatingPropertyId, onAuctionClick, infoMessage, confirmAction
            )
        )
    }

    // Tapping outside the dialog and pressing "OK" both go through the same ConfirmInfoDismiss
    // handler built on infoMessage.
    infoMessage.value?.let { message ->
        AlertDialog(
            onDismissRequest = ConfirmInfoDismiss(infoMessage),
            confirmButton = { TextButton(onClick = ConfirmInfoDismiss(infoMessage)) { Text("OK") } },
            text = { Text(message) }
        )
    }
    // The wording depends only on whether the pending action is Validate, so any other kind gets
    // the rejection title and text. "Annuler" and a tap outside share DismissConfirm.
    confirmAction.value?.let { pending ->
        AlertDialog(
            onDismissRequest = DismissConfirm(confirmAction),
            confirmButton = { TextButton(onClick = ConfirmAction(pending, viewModel, confirmAction)) { Text("Confirmer") } },
            dismissButton = { TextButton(onClick = DismissConfirm(confirmAction)) { Text("Annuler") } },
            title = { Text(if (pending is ValidationConfirm.Validate) "Valider le gagnant ?" else "Rejeter l'enchère ?") },
            text = {
                Text(
                    if (pending is ValidationConfirm.Validate) "Le bien sera déclaré vendu au meilleur enchérisseur."
                    else "L'enchère sera annulée et aucun gagnant ne sera retenu."
                )
            }
        )
    }
}

/** Erreur de la dernière action (validation ou rejet refusé par le serveur). */
@Composable
internal fun LazyItemScope.LastErrorBanner(lastError: State<String?>) {
    // Draws the card from ValidationErrorCard, reached through the with scope.
    with(ValidationErrorCard(lastError)) { Content() }
}

/**
 * A fixed help text that reads no state.
 */
@Composable
internal fun CommissionerValidationHelpCard() {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Text(
            "Validez le gagnant d'une enchère terminée dont le prix de réserve est atteint, ou rejetez " +
                "l'enchère. Touchez une enchère pour voir ses offres et ses enchérisseurs.",
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
            color = gray600
        )
    }
}

/**
 * Forwards to ValidationTabRowItem with the same states.
 */
@Composable
internal fun LazyItemScope.ValidationTabsSection(
    validationTab: MutableState<Int>,
    validationAuctions: State<List<AuctionValidationDTO>>
) = ValidationTabRowItem(validationTab, validationAuctions)

/**
 * The row key comes from AuctionIdOrZero.
 */
internal fun ValidationAuctionKey(auction: AuctionValidationDTO): Any = AuctionIdOrZero(auction)

/**
 * These three tab labels each hand their count to a label object and draw its Content.
 */
@Composable
internal fun PendingTabLabel(pending: Int) = PendingLabel(pending).Content()

@Composable
internal fun ValidatedTabLabel(validated: Int) = ValidatedLabel(validated).Content()

@Composable
internal fun RejectedTabLabel(rejected: Int) = RejectedLabel(rejected).Content()

/** Une enchère de la file : prix final, réserve, gagnant, et les actions tant qu'elle attend. */
@Composable
internal fun ValidationCard(
    auction: AuctionValidationDTO,
    isLoading: Boolean,
    onCardClick: () -> Unit,
    onValidate: () -> Unit,
    onReject: () -> Unit
) {
    // The whole card opens the auction, while the buttons inside handle their own taps.
    Card(onClick = onCardClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(auction.title ?: "", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(listOfNotNull(auction.city, auction.agencyName).joinToString(" · "), color = gray600)
            // A null final price shows "Aucune enchère". Otherwise the price is truncated and a
            // null bid count shows as 0, so 120000.0 with no count gives "Prix final : 120000 € (0
            // enchère(s))".
            Text(auction.finalPrice?.let { "Prix final : ${it.toInt()} € (${auction.bidCount ?: 0} enchère(s))" } ?: "Aucune enchère")
            auction.reservePrice?.let {
                // Only an explicit true reads as "atteint", so a null isReserveMet shows as "non
                // atteint".
                Text("Prix de réserve : ${it.toInt()} € (${if (auction.isReserveMet == true) "atteint" else "non atteint"})")
            }
            auction.winnerName?.let { Text("Gagnant : $it", fontWeight = FontWeight.SemiBold) }
            // Actions appear only for the exact status "PENDING_VALIDATION", and cards with any
            // other status are read-only.
            if (auction.status == "PENDING_VALIDATION") {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons are disabled while isLoading is true, and each label object
                    // also receives the flag.
                    Button(onClick = onValidate, enabled = !isLoading) { with(ValidateButtonLabel(isLoading)) { Label() } }
                    OutlinedButton(
                        onClick = onReject,
                        enabled = !isLoading,
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
                    ) { with(RejectButtonLabel(isLoading)) { Label() } }
                }
            }
        }
    }
}
