/*
 * popUpTo setting that marks the target entry itself for removal as well.
 */
package com.norriren.ui.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
