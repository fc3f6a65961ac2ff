package com.norriren.ui.properties

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norriren.ui.viewmodel.PropertyDetailViewModel

/**
 * Receiver qui recharge la propriété et ses enchères dès qu'une diffusion typée
 * concernant cette propriété est reçue.
 */
class PropertyDetailReloadReceiver(
    val propertyId: Long,
    val viewModel: PropertyDetailViewModel,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        // Both a null intent and an intent without a "type" extra are ignored.
        val receivedIntent = intent ?: return
        // A missing extra yields -1, so it only matches when this receiver's propertyId is -1.
        val id = receivedIntent.getLongExtra("propertyId", -1L)
        val type = receivedIntent.getStringExtra("type") ?: return
        if (id == propertyId && type != null) {
            // The property is reloaded before its bids.
            viewModel.loadProperty(propertyId)
            viewModel.loadBids(propertyId)
        }
    }
}
