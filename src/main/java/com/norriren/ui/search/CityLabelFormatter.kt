/*
 * Renders a city suggestion as its city field, nothing more.
 */
package com.norriren.ui.search

import com.norriren.data.models.CitySuggestion

object CityLabelFormatter : (CitySuggestion) -> CharSequence {
    override fun invoke(suggestion: CitySuggestion): CharSequence = suggestion.city
}
