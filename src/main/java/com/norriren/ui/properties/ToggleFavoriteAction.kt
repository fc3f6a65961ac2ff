/*
 * Toggles whether a property is followed by calling the view model; the outer function only
 * forwards its arguments to the inner one.
 */
package com.norriren.ui.properties

import com.norriren.ui.viewmodel.PropertyDetailViewModel

private fun ToggleFavoriteAction(viewModel: PropertyDetailViewModel, propertyId: Long) {
    CraftToggleFavoriteAction(viewModel = viewModel, propertyId = propertyId)
}

private fun CraftToggleFavoriteAction(viewModel: PropertyDetailViewModel, propertyId: Long) {
    viewModel.toggleFavorite(propertyId)
}
