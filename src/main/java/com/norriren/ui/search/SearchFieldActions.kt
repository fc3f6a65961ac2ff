package com.norriren.ui.search

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.norriren.data.models.CitySuggestion

// Small callbacks of the search form's pieces (suggestion list, price inputs, type menu).

/** The suggestions to list. */
internal fun currentCitySuggestions(citySuggestions: State<List<CitySuggestion>>): List<CitySuggestion> = citySuggestions.value

/** Stores the filtered minimum price. */
internal fun storeMinPrice(minPrice: MutableState<String>, value: String) {
    minPrice.value = value
}

/** Stores the filtered maximum price. */
internal fun storeMaxPrice(maxPrice: MutableState<String>, value: String) {
    maxPrice.value = value
}

/** The type field is read-only: typing changes nothing, the menu does. */
internal val PropertyTypeFieldValueChange: (String) -> Unit = {}

internal fun PropertyTypeFieldIcon(typeExpanded: MutableState<Boolean>): @Composable () -> Unit = {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = typeExpanded.value)
}

/** Closes the type menu. */
internal class TypeExpandedDismiss(private val typeExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        typeExpanded.value = false
    }
}

/** A type option's label (its second part). */
internal fun PropertyTypeMenuLabel(option: Pair<String, String>): @Composable () -> Unit = {
    Text(option.second)
}
