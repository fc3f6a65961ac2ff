package com.norriren.ui.commissioner

import com.norriren.data.models.AuctionValidationDTO

private class ItemKeyAt(
	private val key: Function1<Any, Any>,
	private val items: List<AuctionValidationDTO>
) : Function1<Int, Any> {
	/**
	 * Turns a lazy-list index into the key of that item.
	 */
	override fun invoke(index: Int): Any = key(items[index])
}
