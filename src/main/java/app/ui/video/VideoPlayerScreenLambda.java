/*
 * Stores the seventeen arguments of a video player composable and replays them through
 * invokeVideoPlayer, with a composer and change mask, when invoke is called. The three mutable
 * states and the lifecycle owner are held by reference, so every call passes the same objects and
 * their current contents. The primitive settings stay fixed from construction.
 */
package app.ui.video;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.calsanix.ui.views.reusable.video.VideoPlayerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Captures the video player arguments and re-invokes it with a composer.
public final class VideoPlayerScreenLambda implements Function2 {
    public final String videoUrl;
    public final int playbackMode;
    public final MutableState playingState;
    public final MutableState mutedState;
    public final MutableState readyState;
    public final LifecycleOwner lifecycleOwner;
    public final boolean autoPlay;
    /**
     * The muted flag is a fixed value separate from mutedState. Both are forwarded, and nothing
     * here keeps them in step.
     */
    public final boolean muted;
    public final boolean looping;
    public final Function1 onPlay;
    public final Function0 onPause;

    /**
     * The callbacks are stored without null checks and only passed on; none of them is called
     * here.
     */
    public final Function0 onEnded;
    public final Function1 onError;
    public final Function3 content;
    public final int widthSize;
    public final int heightSize;
    public final int flags;

    public VideoPlayerScreenLambda(String videoUrl, int playbackMode, MutableState playingState, MutableState mutedState, MutableState readyState, LifecycleOwner lifecycleOwner, boolean autoPlay, boolean muted, boolean looping, Function1 onPlay, Function0 onPause, Function0 onEnded, Function1 onError, Function3 content, int widthSize, int heightSize, int flags) {
        this.videoUrl = videoUrl;
        this.playbackMode = playbackMode;
        this.playingState = playingState;
        this.mutedState = mutedState;
        this.readyState = readyState;
        this.lifecycleOwner = lifecycleOwner;
        this.autoPlay = autoPlay;
        this.muted = muted;
        this.looping = looping;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onEnded = onEnded;
        this.onError = onError;
        this.content = content;
        this.widthSize = widthSize;
        this.heightSize = heightSize;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return VideoPlayerKt.invokeVideoPlayer(this.videoUrl, this.playbackMode, this.playingState, this.mutedState, this.readyState, this.lifecycleOwner, this.autoPlay, this.muted, this.looping, this.onPlay, this.onPause, this.onEnded, this.onError, this.content, this.widthSize, this.heightSize, this.flags, (Composer) composer, ((Integer) changed).intValue());
    }
}
