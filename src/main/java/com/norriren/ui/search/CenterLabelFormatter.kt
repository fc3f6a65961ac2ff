/*
 * Renders a suggestion as "latitude:longitude" text, e.g. "48.1:11.6".
 */
package com.norriren.ui.search

import com.norriren.data.models.CitySuggestion

object CenterLabelFormatter : (CitySuggestion) -> CharSequence {
    override fun invoke(suggestion: CitySuggestion): CharSequence = "${suggestion.latitude}:${suggestion.longitude}"
}
