/*
 * Publishes the bids returned by getMyBids, plus a loading flag, as read-only state flows for a
 * screen to collect. loadMyBids runs the request in the view model's coroutine scope and writes
 * both flows from there.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.models.Bid
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyBidsViewModel @Inject constructor(
    private val apiService: NorrirenApiService
) : ViewModel() {
    private val _bids = MutableStateFlow<List<Bid>>(emptyList())
    val bids: StateFlow<List<Bid>> = _bids.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    fun loadMyBids() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = apiService.getMyBids()
                // A non-successful response leaves the previous list in place, while a thrown
                // exception clears it; a successful response with a null body yields an empty
                // list.
                if (response.isSuccessful) {
                    _bids.value = response.body() ?: emptyList()
                }
            } catch (_: Exception) {
                // On failure, show an empty list
                _bids.value = emptyList()
            } finally {
                // Clearing the flag in finally means it drops back to false whether the request
                // succeeds, fails or throws.
                _isLoading.value = false
            }
        }
    }
}
