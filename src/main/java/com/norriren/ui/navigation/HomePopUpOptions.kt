/*
 * Options for a navigate call that pop back through the home entry, home included.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavOptionsBuilder

private object HomePopUpOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.Home.route) { inclusive = true }
    }

}
