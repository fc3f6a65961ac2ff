/*
 * Shows a property's photos and videos in a full-screen dialog pager. A top bar holds a page
 * counter and a close button, and previous and next chevrons appear when there is more than one
 * item. ZoomableImage scales a picture with pinch gestures and forwards horizontal drags through
 * its swipe callbacks, while InlineVideoPlayer wraps an Android VideoView. The pager state and a
 * coroutine scope are created once in ImageGalleryViewer and handed to the page content and the
 * chevron actions, so they all drive the same pager.
 */
package com.norriren.ui.components

import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.SubcomposeAsyncImage
import com.norriren.data.models.PropertyImage
import kotlinx.coroutines.CoroutineScope

/** Galerie plein écran des photos et vidéos d'un bien : glisser, zoomer, lire une vidéo une fois. */
@Composable
fun ImageGalleryViewer(
    images: List<PropertyImage>,
    initialIndex: Int = 0,
    onDismiss: () -> Unit
) {
    // Returning before any state is remembered means an empty list shows no dialog at all and
    // never builds a pager with zero pages.
    if (images.isEmpty()) return
    // initialIndex is clamped to a valid page: with 3 images, 7 opens page 2 and -1 opens page 0.
    val pagerState = rememberPagerState(initialPage = initialIndex.coerceIn(images.indices)) { images.size }
    val coroutineScope = rememberCoroutineScope()
    val currentIndex = remember { mutableStateOf(pagerState.currentPage) }
    // currentIndex mirrors the pager's current page: the effect restarts each time currentPage
    // changes and copies the new value in.
    LaunchedEffect(pagerState.currentPage) { currentIndex.value = pagerState.currentPage }
    // The page content object is rebuilt only when the images list changes. pagerState and
    // coroutineScope are themselves remembered, so they stay the same across recompositions.
    val pageContent = remember(images) { PagerPageContent(images, pagerState, coroutineScope) }

    // usePlatformDefaultWidth = false lets the dialog span the whole screen width instead of the
    // platform's narrower default.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page -> pageContent(this, page) }
            // Declared after the pager inside the Box, so the bar is drawn on top of the pages.
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).background(MaterialTheme.colorScheme.surface),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PageCounterText(images, currentIndex)()
                // The weighted empty Box takes all the leftover width, which pushes the close
                // button to the end of the row.
                Box(Modifier.weight(1f))
                TextButton(onClick = onDismiss, content = ImageGalleryViewerSlots.closeButtonContent)
            }
            // With a single image there is nowhere to page to, so no chevrons are shown.
            if (images.size > 1) {
                IconButton(
                    onClick = PreviousPageAction(coroutineScope, pagerState, images),
                    modifier = Modifier.align(Alignment.CenterStart),
                    content = ImageGalleryViewerSlots.previousChevron
                )
                IconButton(
                    onClick = NextPageAction(coroutineScope, pagerState, images),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    content = ImageGalleryViewerSlots.nextChevron
                )
            }
        }
    }
}

/** Photo zoomable (pincer) ; sans zoom, un glissé horizontal appelle onSwipeRight / onSwipeLeft. */
@Composable
fun ZoomableImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    onSwipeRight: () -> Unit = ZoomableImageSwipeRightNoOp,
    onSwipeLeft: () -> Unit = ZoomableImageSwipeLeftNoOp
) {
    val scale = remember { mutableStateOf(1f) }
    val lastDragX = remember { mutableStateOf(0f) }
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }
    Box(
        modifier = modifier
            .pointerInput(Unit) {
                detectTransformGestures { _, _, zoom, _ ->
                    scale.value = (scale.value * zoom).coerceIn(1f, 5f)
                    // Once the picture is fully zoomed out, any pan offset is cleared so it is
                    // centred again.
                    if (scale.value <= 1f) {
                        offsetX.value = 0f
                        offsetY.value = 0f
                    }
                }
            }
            .pointerInput(onSwipeRight, onSwipeLeft) {
                // This detector restarts when either swipe callback changes. Its handlers share
                // the scale, last drag position and offset holders with the transform detector
                // above, so drags work on the same zoom state.
                detectDragGestures(
                    onDragStart = LastDragXReset(lastDragX),
                    onDrag = ZoomableDragHandler(onSwipeRight, onSwipeLeft, scale, lastDragX, offsetX, offsetY)
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // Reading scale and offsets here makes each gesture update recompose the image with a new
        // graphicsLayer transform. Fit keeps the whole picture visible at scale 1.
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = null,
            loading = { ImageGalleryViewerSlots.loadingIndicator() },
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize().graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value,
                translationX = offsetX.value,
                translationY = offsetY.value
            )
        )
    }
}

/** Lecteur vidéo intégré (contrôles système) ; la vidéo ne tourne pas en boucle. */
@Composable
fun InlineVideoPlayer(videoUrl: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            VideoView(context).apply {
                // The media controller is anchored to the video view itself, so its playback
                // controls appear over the video.
                setMediaController(MediaController(context).also { it.setAnchorView(this) })
                setOnPreparedListener(NonLoopingPreparedListener)
                setVideoURI(Uri.parse(videoUrl))
                // start() may be called before the video is prepared; VideoView begins playing as
                // soon as preparation completes.
                start()
            }
        },
        modifier = modifier
    )
}

/** Un média est une vidéo quand son type est VIDEO. */
fun isVideoMedia(image: PropertyImage): Boolean = image.imageType.equals("VIDEO", ignoreCase = true)

/** Passe au média suivant (le dernier revient au premier). */
internal fun PageJumpCoroutine(pagerState: PagerState, images: List<PropertyImage>): suspend CoroutineScope.() -> Unit =
    { animateToNextPage(pagerState, images) }
