/*
 * Function object that writes each new label into shared Compose state, so composables reading
 * docLabelState recompose with it.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenDocLabelChange(
    private val docLabelState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(label: String) {
        docLabelState.value = label
    }
}
