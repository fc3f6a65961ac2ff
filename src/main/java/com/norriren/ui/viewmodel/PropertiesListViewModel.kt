/*
 * Loads the current agency's property list in two calls. The first fetches the agency to read its
 * id, and the second lists properties for that id. A list flow and a loading flag are exposed for
 * the UI.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.models.Property
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PropertiesListViewModel @Inject constructor(
    private val apiService: NorrirenApiService
) : ViewModel() {

    private val _properties = MutableStateFlow<List<Property>>(emptyList())
    val properties: StateFlow<List<Property>> = _properties.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    fun loadProperties() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val agencyResult = apiService.getMyAgency()
                // A failed agency call keeps whatever list was shown before.
                if (!agencyResult.isSuccessful) return@launch

                // Any Number is accepted, so a Double 12.0 becomes 12L. A missing or non-numeric
                // id ends the load and keeps the previous list.
                val agencyId = (agencyResult.body()?.get("id") as? Number)?.toLong() ?: return@launch

                val result = apiService.getMyProperties(agencyId)
                if (result.isSuccessful) {
                    _properties.value = result.body() ?: emptyList()
                }
            } catch (e: Exception) {
                // An exception clears the list, unlike a non-success response, which keeps it.
                _properties.value = emptyList()
            } finally {
                // Runs on every path, including the early returns above.
                _isLoading.value = false
            }
        }
    }
}
