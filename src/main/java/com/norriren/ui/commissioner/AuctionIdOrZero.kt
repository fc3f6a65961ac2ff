package com.norriren.ui.commissioner

import com.norriren.data.models.AuctionValidationDTO

// List key for an auction; falls back to 0 when the auction has no id
internal object AuctionIdOrZero : Function1<AuctionValidationDTO, Any> {
	/**
	 * Long 0 keeps the fallback key the same type as real ids.
	 */
	override fun invoke(auction: AuctionValidationDTO): Any = auction.id ?: 0L
}
