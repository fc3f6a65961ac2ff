/*
 * Sets a popUpTo configuration to inclusive, so its target entry is also popped.
 */
package com.norriren.ui.navigation

import androidx.navigation.PopUpToBuilder

private object HomePopUpToInclusive : Function1<PopUpToBuilder, Unit> {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

}
