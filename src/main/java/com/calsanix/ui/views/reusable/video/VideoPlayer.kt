/*
 * Plays one video URL inside Compose. It builds a single ExoPlayer and shows it in a PlayerView
 * with no controls, set to a given height. Playback is driven through shared MutableState flags.
 * The player's listener sets videoReady and videoStarted as playback states arrive, and handles
 * the end of the video by looping or by marking it paused. The effects play or pause when the
 * flags change, report progress, and follow the lifecycle owner until disposal releases the
 * player.
 */
package com.calsanix.ui.views.reusable.video

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay

/**
 * heightSize is written straight into the view's layout height, so it is taken as pixels.
 */
@Composable
fun VideoPlayer(
    videoUrl: String,
    heightSize: Int,
    videoStarted: MutableState<Boolean>,
    videoPaused: MutableState<Boolean> = mutableStateOf(false),
    videoReady: MutableState<Boolean> = mutableStateOf(false),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    playWhenReady: Boolean = true,
    loop: Boolean = true,
    audio: Boolean = true,
    onVideoPlayTime:((Float)->Unit)? = null,
    onVideoStarted: (() -> Unit)? = null,
    onVideoEnded: (() -> Unit)? = null,
    shouldPlay:((Lifecycle.Event) -> Boolean) = {true},
    startupContent: @Composable (ExoPlayer) -> Unit = {},
) {

    val context = LocalContext.current
    // With no remember keys the player is built once, so later changes to videoUrl, audio, loop or
    // playWhenReady do not reach it.
    val player = remember {
        buildPlayer(
            context = context,
            videoUrl = videoUrl,
            audio = audio,
            videoReady = videoReady,
            videoPaused = videoPaused,
            videoStarted = videoStarted,
            playWhenReady = playWhenReady,
            onVideoEnded = onVideoEnded,
            loop = loop,
            onVideoStarted = onVideoStarted
        )
    }

    // The controller is hidden, so playback is steered only through the flags. Zoom mode fills the
    // height and crops the video to keep its aspect ratio.
    val view = remember {
        PlayerView(context).apply {
            this.useController = false
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            this.player = player
            this.setClipToOutline(true)
        }
    }

    LaunchedEffects(
        player,
        playWhenReady,
        startupContent,
        videoStarted,
        videoPaused,
        onVideoStarted,
        onVideoPlayTime,
        lifecycleOwner,
        shouldPlay
    )

    AndroidView(
        factory = {
            view
        },
        update = {
            it.layoutParams = it.layoutParams.apply {
                // update runs on recomposition, so a new heightSize resizes the existing view once
                // requestLayout is called.
                height = heightSize
            }
            it.requestLayout()
         },
    )
}

@Composable
private fun LaunchedEffects(
    player: ExoPlayer,
    playWhenReady: Boolean,
    startupContent: @Composable (ExoPlayer) -> Unit,
    videoStarted: MutableState<Boolean>,
    videoPaused: MutableState<Boolean>,
    onVideoStarted: (() -> Unit)?,
    onVideoPlayTime: ((Float) -> Unit)?,
    lifecycleOwner: LifecycleOwner,
    shouldPlay: (Lifecycle.Event) -> Boolean
) {
    // prepare starts loading the media item, and playWhenReady makes playback begin by itself once
    // enough is buffered.
    LaunchedEffect(player) {
        player.prepare()
        player.playWhenReady = playWhenReady
    }

    // startupContent is composed on every pass and gets the same player instance each time.
    startupContent(player)

    // Reruns whenever either flag flips. For example, started true, paused false and not playing
    // calls play and onVideoStarted. Paused true while playing calls pause. Every other
    // combination leaves the player as it is.
    LaunchedEffect(
        videoStarted.value,
        videoPaused.value
    ) {
        if (
            videoStarted.value &&
            !player.isPlaying &&
            !videoPaused.value
        ) {
            player.play().let {
                onVideoStarted?.invoke()
            }
        } else if (player.isPlaying && videoPaused.value) {
            player.pause()
        }
    }

    val timer = remember { mutableIntStateOf(0) }

    // Bumping the timer re-keys this effect, so progress is reported every 600 ms.
    LaunchedEffect(timer.intValue) {
        if (videoStarted.value && !videoPaused.value) {
            // The position is a fraction of the whole video: 3000 ms into a 12000 ms video reports
            // 0.25.
            val position =
                player.currentPosition.toFloat() / player.duration.toFloat()

            onVideoPlayTime?.invoke(
                position
            )
        }
        delay(600)
        timer.intValue += 1
    }

    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Resume only restarts playback when autoplay is allowed, the video is not
                        // paused and the caller agrees for this event; stop always pauses.
                        if (playWhenReady && !videoPaused.value && shouldPlay(event)) player.play()
                    }
                    Lifecycle.Event.ON_STOP -> player.pause()
                    else -> {
                    }
                }
            }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Releasing here ties the player's life to this effect, so leaving composition frees
            // its decoders and loaded media.
            player.release()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

private fun buildPlayer(
    context: Context,
    videoUrl: String,
    audio: Boolean,
    videoReady: MutableState<Boolean>,
    videoPaused: MutableState<Boolean>,
    videoStarted: MutableState<Boolean>,
    playWhenReady: Boolean,
    onVideoEnded: (() -> Unit)?,
    loop: Boolean,
    onVideoStarted: (() -> Unit)?
) = ExoPlayer.Builder(
    context
).build().apply {
    val mediaItem = MediaItem.fromUri(videoUrl)
    if (!audio) volume = 0f
    setMediaItem(mediaItem)
    addListener(object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // videoReady latches to true on the first READY state, and this listener never sets it
            // back.
            if (playbackState == Player.STATE_READY) videoReady.value = true
            // While paused, only readiness is recorded, and the start and end handling below is
            // skipped.
            if (videoPaused.value) return
            // The first READY with autoplay on, before anything marked the video started, sets
            // videoStarted. Apart from that, only the ENDED state goes on.
            if (!(playbackState == Player.STATE_READY && !videoStarted.value && playWhenReady)) {
                if (playbackState != Player.STATE_ENDED) return
                // Rewinding first means both a loop and a later replay begin from the start.
                seekTo(0)
                onVideoEnded?.invoke()
                if (loop) {
                    play()
                    onVideoStarted?.invoke()
                } else {
                    pause()
                    // These flags stop the play branch at 112. Playback resumes only after the
                    // caller clears videoPaused with videoStarted set to true.
                    videoPaused.value = true
                    videoStarted.value = false
                }
            } else {
                videoStarted.value = true
            }
        }
    })
}
