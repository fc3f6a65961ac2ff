/*
 * Navigation options that pop every entry above CreateProperty and, being inclusive,
 * CreateProperty itself.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavOptionsBuilder

internal object AgencyDashboardNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.CreateProperty.route, PopUpToInclusive)
    }
}
