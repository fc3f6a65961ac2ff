/*
 * Adds one lazy-list item for each image already saved on the property being edited, and shows
 * each one through PropertyImagePreview. A remove action is offered only when both the image id
 * and propertyId are known, and it passes both to the view model.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.lazy.LazyListScope

import com.norriren.data.models.PropertyImage
import com.norriren.ui.viewmodel.CreateEditPropertyViewModel
import com.norriren.utils.ImageUrlResolver

/** Ligne des images existantes (mode édition) pour LazyRow. */
internal class ExistingImagesRow(
    private val validExistingImages: List<PropertyImage>,
    private val propertyId: Long?,
    private val viewModel: CreateEditPropertyViewModel
) {
    /**
     * Content extends LazyListScope, so it can only be called from inside a lazy list's content
     * block, for example `with(row) { Content() }`.
     */
    fun LazyListScope.Content() {
        // Images without an id fall back to a negative index so keys stay unique
        items(validExistingImages.size, key = { "${validExistingImages[it].id ?: -it.toLong()}_edit" }) { index ->
            val existingImage = validExistingImages[index]
            val imageUrl = ImageUrlResolver.resolve(existingImage.imageUrl)

            // An image with id 5 and a null propertyId is still marked as existing, but it gets no
            // onRemove. A missing id clears both isExisting and onRemove.
            PropertyImagePreview(
                imageUrl = imageUrl,
                imageName = existingImage.imageName,
                onRemove = if (existingImage.id != null && propertyId != null) {
                    { viewModel.removeExistingImage(propertyId, existingImage.id) }
                } else null,
                isExisting = existingImage.id != null
            )
        }
    }
}
