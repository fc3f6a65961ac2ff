/*
 * Options for a navigate call that pop back through the search entry, search included.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavOptionsBuilder

private object SearchPopUpOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.Search.route) { inclusive = true }
    }

}
