/*
 * Fills a lazy list with an error banner, a help card, the tab row and then one row per auction
 * whose status matches the selected tab. Each invoke reads the current tab index and auction list
 * from their State holders, so the filtering is redone every time the list content is rebuilt. The
 * busy property id, click handler, info message and confirmation state are passed unchanged to
 * every row.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.norriren.data.models.AuctionValidationDTO

/**
 * Déroule les bannières, l’onglet Validations et la liste des lots (clés stables pour [LazyColumn]).
 */
internal class CommissionerValidationLazyListContent(
    private val lastError: State<String?>,
    private val validationTab: MutableState<Int>,
    private val validationAuctions: State<List<AuctionValidationDTO>>,
    private val validatingPropertyId: State<Long?>,
    private val onAuctionClick: (Long) -> Unit,
    private val infoMessage: MutableState<String?>,
    private val confirmAction: MutableState<ValidationConfirm?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { LastErrorBanner(lastError) }
        lazyColumn.item { CommissionerValidationHelpCard() }
        lazyColumn.item { ValidationTabsSection(validationTab, validationAuctions) }

        val currentAuctions = validationAuctions.value
        // Tab 0 shows PENDING_VALIDATION and tab 1 shows VALIDATED. Any other index falls through
        // to REJECTED, so tab 2 or tab 7 both list rejected lots.
        val filteredAuctions = when (validationTab.value) {
            0 -> currentAuctions.filter { it.status == "PENDING_VALIDATION" }
            1 -> currentAuctions.filter { it.status == "VALIDATED" }
            else -> currentAuctions.filter { it.status == "REJECTED" }
        }

        // Keys are derived per auction through ValidationAuctionKey so rows keep their identity as
        // the filtered list changes. Compose requires these keys to be unique within the list.
        lazyColumn.items(
            count = filteredAuctions.size,
            key = { index -> ValidationAuctionKey(filteredAuctions[index]) }
        ) { index ->
            ValidationAuctionItem(
                auction = filteredAuctions[index],
                validatingPropertyId = validatingPropertyId,
                onAuctionClick = onAuctionClick,
                infoMessage = infoMessage,
                confirmAction = confirmAction
            )
        }
    }
}
