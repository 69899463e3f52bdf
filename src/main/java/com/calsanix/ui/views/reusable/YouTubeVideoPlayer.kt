/*
 * Embeds a YouTube player in Compose by hosting one YouTubePlayerView and moving that single view
 * between an inline container and a full-screen container. The player listener records the video
 * duration and playing state, reports progress as a fraction, and tells callers when playback
 * starts or ends. The fullscreen listener moves the view to the other container and flips
 * isFullscreen. Recomposition reads that flag to show either the inline AndroidView or a
 * full-window Popup, and to recolor the system bars. The player is released when the composable
 * leaves composition.
 */
package com.calsanix.ui.views.reusable

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun YouTubeVideoPlayer(
    youtubeVideoId: String,
    height: Int,
    playVideosAutomatically: Boolean,
    videoReady: (player: YouTubePlayer) -> Unit,
    onVideoPlayTime: ((videoPlayTime: Float) -> Unit)? = null,
    onVideoStarted: (() -> Unit)? = null,
    onVideoEnded: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val systemUiController = rememberSystemUiController()

    // Set only in onReady, so it stays null until the player is ready. The fullscreen handlers use
    // ?.play() and do nothing before then.
    val playerState = remember { mutableStateOf<YouTubePlayer?>(null) }
    val isFullscreen = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    // Null until onVideoDuration fires, so no progress is reported before the duration is known.
    val videoDuration = remember { mutableStateOf<Float?>(null) }

    // Both containers are remembered so the player always moves between the same two parents. A
    // view can have only one parent, so each move removes it from one container before adding it
    // to the other.
    val normalView = remember { FrameLayout(context) }
    val fullScreenView = remember { FrameLayout(context) }

    // Having no keys, this block runs once. The listener keeps the first youtubeVideoId,
    // playVideosAutomatically and callbacks, and later changes to them are not seen.
    val playerView = remember {
        val playerView = YouTubePlayerView(context)

        val playerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .rel(0)
            .ivLoadPolicy(0)
            .build()

        // Turned off so that the explicit initialize call below is the one that supplies the
        // listener and the player options.
        playerView.enableAutomaticInitialization = false

        val youTubeListener = object : AbstractYouTubePlayerListener() {
            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                super.onCurrentSecond(youTubePlayer, second)

                videoDuration.value?.let { duration ->
                    val videoPlayTime = second / duration
                    onVideoPlayTime?.invoke(videoPlayTime)
                }
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                val defaultPlayerUiController = DefaultPlayerUiController(playerView, youTubePlayer)
                playerView.setCustomPlayerUi(defaultPlayerUiController.rootView)

                // loadVideo starts playback at once, while cueVideo only prepares the video
                // without playing it.
                if (playVideosAutomatically) {
                    youTubePlayer.loadVideo(youtubeVideoId, 0f)
                } else {
                    youTubePlayer.cueVideo(youtubeVideoId, 0f)
                }


                playerState.value = youTubePlayer

                videoReady(youTubePlayer)
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)

                // BUFFERING counts as playing only if playback was already under way. A stall
                // mid-playback therefore keeps the state true, while buffering before the first
                // play does not. A PAUSED to PLAYING change fires onVideoStarted again, so it
                // fires on every resume.
                val newIsPlayingState =
                    state == PlayerConstants.PlayerState.PLAYING || (state == PlayerConstants.PlayerState.BUFFERING && isPlaying.value)

                if (newIsPlayingState && !isPlaying.value) {
                    onVideoStarted?.invoke()
                }

                // ENDED also makes newIsPlayingState false, so isPlaying is cleared on the line
                // below.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    onVideoEnded?.invoke()
                }

                isPlaying.value = newIsPlayingState
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                super.onVideoDuration(youTubePlayer, duration)
                videoDuration.value = duration
            }
        }

        playerView.initialize(youTubeListener, playerOptions)

        normalView.addView(playerView)

        playerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                normalView.removeView(playerView)
                fullScreenView.addView(playerView)
                isFullscreen.value = true

                // If the tracked state says the video was playing before the move, play() is
                // called again after the view changes parent.
                if (isPlaying.value) {
                    playerState.value?.play()
                }
            }

            override fun onYouTubePlayerExitFullScreen() {
                fullScreenView.removeView(playerView)
                normalView.addView(playerView)
                // The layout params are reset to fill the inline container. The update block at
                // the AndroidView below then applies the requested height to that container.
                playerView.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                playerView.requestLayout()
                isFullscreen.value = false

                if (isPlaying.value) {
                    playerState.value?.play()
                }
            }
        })

        playerView
    }

    // Reading isFullscreen.value here makes this branch recompose whenever the fullscreen listener
    // flips it.
    if (!isFullscreen.value) {
        SideEffect {
            systemUiController.apply {
                setStatusBarColor(Color.Transparent, true)
                setNavigationBarColor(AppColor.sand20)
            }
        }
        // The factory returns the remembered normalView. The update step sets its height in pixels
        // on each recomposition, because FrameLayout params take pixel values.
        AndroidView(
            factory = { normalView },
            update = { view ->
                val layoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
                view.requestLayout()
            }
        )
    } else {
        SideEffect {
            systemUiController.apply {
                setSystemBarsColor(
                    color = Color.Black,
                )
            }
        }
        Popup(
            popupPositionProvider = object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize
                ): IntOffset {
                    // A zero offset pins the popup to the window's top-left corner. Together with
                    // fillMaxSize, the content covers the window.
                    return IntOffset.Zero
                }
            },
            onDismissRequest = { playerView.exitFullScreen() },
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true
            )
        ) {
            AndroidView(
                factory = { fullScreenView },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    // playerView never changes, so release runs only when this composable leaves composition.
    DisposableEffect(playerView) {
        onDispose {
            playerView.release()
        }
    }
}
