/*
 * Two display modes for search results: list or map.
 */
package com.norriren.ui.search

enum class SearchViewMode { LIST, MAP }
