/*
 * Renders one button in a row that sends the reserve-not-met notice through
 * NotifyReserveNotMetAction. The button is active only when no action is loading and the property
 * has ended.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.ui.theme.blue600
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

@Composable
internal fun ReserveNotMetButtonItem(
    viewModel: CommissionerAuctionDetailViewModel,
    propertyState: State<Property?>,
    actionLoadingState: State<Boolean>
) {
                        Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = {
                        NotifyReserveNotMetAction(
                            viewModel = viewModel,
                            propertyState = propertyState
                        )
                    },
                    enabled = !actionLoadingState.value &&
                        propertyState.value?.status == "ENDED",
                    colors = ButtonDefaults.buttonColors(containerColor = blue600)
                ) {
                    Text("Notifier non vendu")
                }
            }
}
