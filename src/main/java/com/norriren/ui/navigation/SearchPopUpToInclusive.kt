/*
 * Marks a popUpTo as inclusive, so its target entry is popped too.
 */
package com.norriren.ui.navigation

import androidx.navigation.PopUpToBuilder

private object SearchPopUpToInclusive : Function1<PopUpToBuilder, Unit> {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

}
