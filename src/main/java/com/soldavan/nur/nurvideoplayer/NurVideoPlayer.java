/*
 * Wraps a VideoView in a layout with a toolbar, bottom controls, a lock icon, a seek preview box
 * and a volume/brightness panel, and plays the file given to setVideo. Taps, double taps and drags
 * on the video box come in through TouchGestureListener and are turned into show/hide, play/pause,
 * seeking, stream volume and window brightness changes. A 1 s progress loop fills the time texts
 * and seek bars, and two delayed runnables on uiHandler hide the controls and the panel. setVideo
 * must come first, because orientation, fullscreen, status bar and brightness code all read the
 * stored Activity.
 */
package com.soldavan.nur.nurvideoplayer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import java.util.Formatter;
import java.util.Locale;

public class NurVideoPlayer extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private View progressBar, backButton;
    private ImageView coverImage, lockIcon, windowButton, volumeIcon, ktvButton;
    private View toolbarControl, bottomControl;
    private RelativeLayout boxLayout;
    private TextView seekTimeText, seekMaxTimeText, currentTimeText, durationText, videoNameText;
    private ImageView playButton, centerPlayButton;
    private AudioManager audioManager;
    /**
     * Highest STREAM_MUSIC index, used to scale the 0..200 volume bar onto real stream steps.
     */
    private float maxVolume;
    private MediaPlayer mediaPlayer;
    private Object spareObject;
    private SeekBar volumeSeekBar, videoSeekBar, seekBar;
    private View seekBarBox, volumeControl;
    private VideoView videoView;
    private ImageView seekThumbImage;
    private Handler uiHandler, progressHandler;
    private Runnable hideControlsRunnable, hideVolumeRunnable;
    /**
     * Shared buffer behind formatter; formatTime clears it before each use so results don't pile
     * up.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private int startVolume;
    private int startBrightness;
    private boolean controlsLocked = false;
    private boolean controlsVisible = true;
    private boolean volumePanelVisible = false;
    /**
     * Besides meaning "seek bar is being dragged", this is also set while paused, which stops the
     * auto-hide runnable and progress bar updates.
     */
    private boolean userSeeking = false;
    private boolean gestureActive = false;
    private boolean leftChannel = false;
    /**
     * Holds the mode the next toggleOrientation call will switch to, and is flipped after each
     * switch.
     */
    private boolean landscapeModeSelected = true;
    private int videoHeight;
    private int videoWidth;
    /**
     * Position saved by pause() and restored on the next start, then reset to 0.
     */
    private int savedPosition = 0;
    /**
     * Read from the video_height attribute; when the attribute is absent it is -1, the value of
     * MATCH_PARENT, so the box fills its parent.
     */
    private int defaultVideoHeight;
    /**
     * Period in ms of the progress refresh loop.
     */
    private final long interval = 1000;
    private long lastUpdateTime = 0;
    private boolean ktvEnabled = false;
    private float maxBrightness = 255;
    private boolean isFullscreen = false;
    private Activity activity;
    private boolean videoLoading = false;
    private Context context;
    private BackPressListener backPressListener;

    public interface BackPressListener {
        void onBackPress(View v, boolean isFull);
    }

    public enum MonoMode {
        NORMAL, LEFT_CHANNEL, RIGHT_CHANNEL
    }

    public NurVideoPlayer(Context context) {
        this(context, null);
    }

    public NurVideoPlayer(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NurVideoPlayer(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NurVideoPlayer);
        // Must be read before initView, which sizes the box from it.
        defaultVideoHeight = (int) typedArray.getDimension(R.styleable.NurVideoPlayer_video_height, -1);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nur_video_layout, this);
        boxLayout = findViewById(R.id.box);
        videoView = findViewById(R.id.my_nur_VideoView);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        setViewBoxHeight(defaultVideoHeight);
        backButton = findViewById(R.id.backIv);
        coverImage = findViewById(R.id.bgImage);
        seekThumbImage = findViewById(R.id.videoSeekBarImage);
        lockIcon = findViewById(R.id.nurLockIv);
        progressBar = findViewById(R.id.progressBar);
        seekBarBox = findViewById(R.id.videoSeekBarBox);
        toolbarControl = findViewById(R.id.toolbarControl);
        bottomControl = findViewById(R.id.bottomControl);
        volumeControl = findViewById(R.id.volumeControl);
        windowButton = findViewById(R.id.changeWindowTv);
        ktvButton = findViewById(R.id.ktvIv);
        seekTimeText = findViewById(R.id.videoSeekBarTimeTv);
        seekMaxTimeText = findViewById(R.id.videoSeekBarMaxTime);
        playButton = findViewById(R.id.playIv);
        centerPlayButton = findViewById(R.id.centerPlayBtn);
        volumeIcon = findViewById(R.id.volumeIcon);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        videoSeekBar = findViewById(R.id.videoSeekBar);
        seekBar = findViewById(R.id.seekBar);
        durationText = findViewById(R.id.videoDur);
        currentTimeText = findViewById(R.id.videoSeekTv);
        videoNameText = findViewById(R.id.videoName);
        seekBar.setOnSeekBarChangeListener(this);
        ktvButton.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
        windowButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Routes gestures on the video box; none of the drag handlers act while locked or not
        // playing.
        boxLayout.setOnTouchListener(new TouchGestureListener(new TouchGestureListener.GestureCallback() {
            // Last clamped seek target, compared with the next one to choose the forward or
            // backward icon.
            int lastProgress;
            @Override
            public void onSingleTap() {
                toggleControls();
            }

            @Override
            public void onDoubleTap() {
                if (controlsLocked) {
                    return;
                }
                // Passes the current playing state, so a playing video pauses and a paused one
                // starts.
                setPlaying(videoView.isPlaying());
            }

            @Override
            public void onSeekScroll(float seekValue) {
                if (controlsLocked || !videoView.isPlaying()) {
                    return;
                }
                // Ignores seeking while the loading spinner is shown.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                seekBarBox.setVisibility(View.VISIBLE);
                int currentPos = videoView.getCurrentPosition();
                // Adds 100 ms per pixel of horizontal drag from the touch-down point; a 50 px drag
                // to the right gives +5000 ms. The drag is always measured from the current
                // position, not from where the gesture began.
                currentPos += seekValue * 100;
                int targetPos;
                if (currentPos > lastProgress) {
                    seekThumbImage.setImageResource(R.mipmap.nur_ic_kuaijin_r);
                    targetPos = currentPos;
                } else {
                    seekThumbImage.setImageResource(R.mipmap.nur_ic_kuaijin);
                    targetPos = currentPos;
                }
                // videoSeekBar max is the duration set by updateProgress, so the target is clamped
                // to 0..duration.
                int maxSeekValue = videoSeekBar.getMax();
                if (targetPos < 0) {
                    targetPos = 0;
                } else if (targetPos > maxSeekValue) {
                    targetPos = maxSeekValue;
                }
                String currentStr = formatTime(targetPos);
                String totalStr = formatTime(maxSeekValue);
                seekTimeText.setText(currentStr);
                seekMaxTimeText.setText("/ " + totalStr);
                // Only the preview bar moves here; the real seek happens in onGestureEnd.
                videoSeekBar.setProgress(targetPos);
                lastProgress = targetPos;
            }

            @Override
            public void onVolumeScroll(float volume) {
                if (controlsLocked || !videoView.isPlaying()) {
                    return;
                }
                // The panel bar is shared with brightness, so its range is reset to 0..200 on
                // every volume move.
                volumeSeekBar.setMax(200);
                // Vertical drag in pixels is added to the value kept at the end of the last volume
                // gesture; the SeekBar clamps the shown progress to 0..200.
                int targetVolume = (int) volume + startVolume;
                if (targetVolume <= 0) {
                    showIndicator(targetVolume, R.mipmap.nur_ic_volume_x);
                } else {
                    showIndicator(targetVolume, R.mipmap.nur_ic_volume);
                }
                if (null == audioManager) {
                    return;
                }
                float rate = maxVolume / 200;
                // Maps 0..200 onto stream steps; with maxVolume 15 and target 100, rate is 0.075
                // and the index is 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (rate * targetVolume), 0);
            }

            @Override
            public void onBrightnessScroll(float brightnessValue) {
                if (controlsLocked || !videoView.isPlaying()) {
                    return;
                }
                // Both ends are capped here. The seek bar keeps its own progress within its
                // range, and that progress becomes startBrightness when the gesture ends.
                int newBrightness = (int) brightnessValue + startBrightness;
                if (newBrightness > maxBrightness) {
                    newBrightness = (int) maxBrightness;
                } else if (newBrightness < 0) {
                    newBrightness = 0;
                }
                volumeSeekBar.setMax((int) maxBrightness);
                // Brightness goes straight to the window while the drag is in progress.
                setWindowBrightness(newBrightness);
                showIndicator(newBrightness, R.mipmap.nur_ic_brightness);
            }

            @Override
            public void onGestureEnd(int gesture) {
                if (controlsLocked || !videoView.isPlaying()) {
                    return;
                }
                // gesture is 0 after a plain tap, so no branch runs then.
                if (gesture == TouchGestureListener.GESTURE_SEEK) {
                    int progress = videoSeekBar.getProgress();
                    // Seeks once, to the last previewed target, when the horizontal drag ends.
                    videoView.seekTo(progress);
                    seekBarBox.setVisibility(View.GONE);
                } else if (gesture == TouchGestureListener.GESTURE_BRIGHTNESS) {
                    // The panel bar's progress becomes the base for the next brightness drag.
                    startBrightness = volumeSeekBar.getProgress();
                    // Clearing this lets hideVolumeRunnable hide the panel after its 1 s delay.
                    gestureActive = false;
                    postDelayedRunnable(hideVolumeRunnable);
                } else if (gesture == TouchGestureListener.GESTURE_VOLUME) {
                    gestureActive = false;
                    postDelayedRunnable(hideVolumeRunnable);
                    startVolume = volumeSeekBar.getProgress();
                }
            }

            private void showIndicator(int progress, int icon) {
                // Marks a drag as active so the delayed hide does not close the panel in the
                // middle of a gesture.
                gestureActive = true;
                volumeIcon.setImageResource(icon);
                volumeSeekBar.setProgress(progress);
                if (!volumePanelVisible) {
                    toggleVolumePanel();
                }
            }
        }));
        uiHandler = new Handler();
        progressHandler = new Handler();
        // Hides the controls after the 3 s timer unless they are already hidden or the player is
        // paused or being seeked.
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (controlsVisible && !userSeeking) {
                    toggleControls();
                }
            }
        };
        hideVolumeRunnable = new Runnable() {
            @Override
            public void run() {
                if (volumePanelVisible && !gestureActive) {
                    toggleVolumePanel();
                }
            }
        };
        // Runs once the media is ready: hides the spinner and cover, keeps the MediaPlayer for
        // per-channel volume, and starts the progress loop.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                mediaPlayer = mp;
                updateKtvIcon();
                updateProgress();
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                // Portrait videos (taller than wide) get no window-toggle button.
                if (videoHeight > videoWidth) {
                    windowButton.setVisibility(View.GONE);
                }
                if (mp.isPlaying()) {
                    centerPlayButton.setVisibility(View.VISIBLE);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Passing true pauses, which shows the play icon and center button when the video
                // ends.
                setPlaying(true);
            }
        });
        // Starts the first 3 s countdown to hide the controls.
        resetHideTimer();
    }

    /**
     * Restarts the 3 s hide countdown, and only while the controls are shown, so a pending hide is
     * never stacked twice.
     */
    private void resetHideTimer() {
        if (controlsVisible) {
            uiHandler.removeCallbacks(hideControlsRunnable);
            uiHandler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Only applied on API 21 and later, where status bar colours can be set.
            activity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Records the requested mode and applies it at once; the flag is then flipped by
     * toggleOrientation.
     */
    public void setChangeScreen(boolean landscape) {
        landscapeModeSelected = landscape;
        toggleOrientation();
    }

    public void setOnBackPress(BackPressListener listener) {
        // The back button stays hidden until a listener is set.
        backButton.setVisibility(View.VISIBLE);
        backPressListener = listener;
    }

    private void toggleFullscreen() {
        if (landscapeModeSelected) {
            // Uses the mode flag before toggleOrientation flips it, so landscape goes fullscreen
            // and portrait leaves it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            windowButton.setImageResource(R.mipmap.nur_ic_fangxiao);
            isFullscreen = true;
        } else {
            isFullscreen = false;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            windowButton.setImageResource(R.mipmap.nur_ic_fangda);
        }
    }

    private void updateKtvIcon() {
        if (ktvEnabled) {
            ktvButton.setImageResource(R.mipmap.nur_ic_microphone_activ);
        } else {
            ktvButton.setImageResource(R.mipmap.nur_ic_microphone);
        }
        // Reapplies the channel volumes so the icon and the audio stay in step.
        updateVolume();
    }

    /**
     * Slides the lock icon sideways and, when unlocked, the toolbar up and the bottom bar down;
     * the start and end values are swapped when showing. Positions are in pixels from dpToPx. With
     * controls locked only the lock icon moves.
     */
    private void toggleControls() {
        float lockStart = dpToPx(10);
        float lockEnd = dpToPx(-56);
        float toolbarStart = dpToPx(0);
        float toolbarEnd = dpToPx(-66);
        float bottomStart = dpToPx(0);
        float bottomEnd = dpToPx(40);
        if (!controlsVisible) {
            lockEnd = lockStart;
            lockStart = dpToPx(-56);
            toolbarEnd = toolbarStart;
            toolbarStart = dpToPx(-66);
            bottomEnd = bottomStart;
            bottomStart = dpToPx(40);
        }
        if (!controlsLocked) {
            this.animateProperty(bottomControl, bottomStart, bottomEnd, "translationY");
            this.animateProperty(toolbarControl, toolbarStart, toolbarEnd, "translationY");
        }
        this.animateProperty(lockIcon, lockStart, lockEnd, "translationX");
        controlsVisible = !controlsVisible;
        // Reschedules the auto-hide only when the controls end up shown.
        resetHideTimer();
    }

    /**
     * Posts the runnable after 1 s, replacing any pending copy; it does nothing when the panel is
     * already hidden.
     */
    private void postDelayedRunnable(Runnable runnable) {
        if (!volumePanelVisible) {
            return;
        }
        uiHandler.removeCallbacks(runnable);
        uiHandler.postDelayed(runnable, 1000);
    }

    public void setMonoMode(@NonNull MonoMode monoMode) {
        String mono = monoMode.name();
        // NORMAL leaves the karaoke button and the chosen channel as they were.
        if (!MonoMode.NORMAL.name().equals(mono)) {
            ktvButton.setVisibility(View.VISIBLE);
            leftChannel = MonoMode.LEFT_CHANNEL.name().equals(mono);
        }
    }

    /**
     * Slides the panel between 100 dp and -60 dp in Y and flips its flag; it must be called only
     * on a real state change, or the animation and the flag drift apart.
     */
    private void toggleVolumePanel() {
        float startY = dpToPx(100);
        float endY = dpToPx(-60);
        if (!volumePanelVisible) {
            startY = endY;
            endY = dpToPx(100);
        }
        this.animateProperty(volumeControl, startY, endY, "translationY");
        volumePanelVisible = !volumePanelVisible;
    }

    private void animateProperty(View view, float startVal, float endVal, String propertyName) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, startVal, endVal);
        // All slide animations take 350 ms.
        animator.setDuration(350);
        animator.start();
    }

    private void setViewBoxHeight(int height) {
        // A height of -1 (MATCH_PARENT) makes the box fill the player.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        boxLayout.setLayoutParams(params);
    }

    private void setWindowBrightness(int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0..255 to the window's 0..1 range; 128 gives about 0.50.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    public ImageView getThumbImageView() {
        return coverImage;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            if (null != backPressListener) {
                backPressListener.onBackPress(v, isFullscreen);
            }
        } else if (id == R.id.playIv) {
            boolean playing = videoView.isPlaying();
            setPlaying(playing);
        } else if (id == R.id.changeWindowTv) {
            toggleOrientation();
        } else if (id == R.id.centerPlayBtn) {
            boolean playing = videoView.isPlaying();
            setPlaying(playing);
        } else if (id == R.id.nurLockIv) {
            // Forces the hide path, so pressing lock slides the controls away. When locking, the
            // toolbar and bottom bar go too. When unlocking, only the lock icon moves, because the
            // lock flag is still set during the animation.
            controlsVisible = true;
            toggleControls();
            controlsLocked = !controlsLocked;
            if (controlsLocked) {
                lockIcon.setImageResource(R.mipmap.nur_ic_lock);
            } else {
                lockIcon.setImageResource(R.mipmap.nur_ic_unlock);
            }
        } else if (id == R.id.ktvIv) {
            ktvEnabled = !ktvEnabled;
            updateKtvIcon();
            resetHideTimer();
        }
    }

    /**
     * Progress is read only when the drag ends, so live changes are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The bar's max is the duration in ms, so its progress can be passed straight to seekTo.
        videoView.seekTo(progress);
        userSeeking = false;
        resetHideTimer();
    }

    /**
     * true pauses the video and false starts it; callers pass the current isPlaying state to
     * toggle.
     */
    private void setPlaying(boolean playing) {
        if (playing) {
            userSeeking = true;
            videoView.pause();
            // Stops the 1 s refresh loop so the bar freezes while paused.
            progressHandler.removeCallbacks(updateProgressRunnable);
            playButton.setImageResource(R.mipmap.nur_ic_play);
            centerPlayButton.setVisibility(View.VISIBLE);
            progressHandler.removeCallbacks(updateProgressRunnable);
        } else {
            centerPlayButton.setVisibility(View.GONE);
            userSeeking = false;
            videoView.start();
            // Resumes at the position pause() stored, then clears it so a later start does not
            // jump back.
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
                savedPosition = 0;
            }
            updateProgress();
            playButton.setImageResource(R.mipmap.nur_ic_pause);
        }
        resetHideTimer();
    }

    /**
     * Reads position and duration, shows both, updates both bar maxima, and schedules itself again
     * every interval ms until the position reaches the duration.
     */
    private void updateProgress() {
        int currentPos = videoView.getCurrentPosition();
        int totalDuration = videoView.getDuration();
        String currentStr = formatTime(currentPos);
        String totalStr = formatTime(totalDuration);
        currentTimeText.setText(currentStr);
        durationText.setText(totalStr);
        seekBar.setMax(totalDuration);
        videoSeekBar.setMax(totalDuration);
        // Leaves the bar alone while the user drags it or the video is paused.
        if (!userSeeking) {
            seekBar.setProgress(currentPos);
        }
        if (currentPos < totalDuration) {
            progressHandler.postDelayed(updateProgressRunnable, interval);
        }
    }

    Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Turns ms into m:ss text, with hours added only when there are any: 65000 gives "01:05",
     * 3725000 gives "1:02:05". The result is copied into a new String, so clearing the shared
     * builder is safe.
     */
    private String formatTime(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Stores the Activity, which the orientation, fullscreen and brightness code need, and loads
     * the path; playback begins through start or the play buttons.
     */
    public void setVideo(Activity act, String path, String title) {
        activity = act;
        setStatusBarTransparent();
        videoNameText.setText(title);
        videoView.setVideoPath(path);
    }

    public void setVideo(Activity act, String path) {
        activity = act;
        setStatusBarTransparent();
        videoView.setVideoPath(path);
    }

    public void pause() {
        // Stores the position before pausing so start() can seek back to it.
        savedPosition = videoView.getCurrentPosition();
        setPlaying(true);
    }

    public void start() {
        setPlaying(false);
    }

    public void seekTo(int millis) {
        videoView.seekTo(millis);
    }

    /**
     * Switches between a full-height landscape box and a portrait box of the default height,
     * updates fullscreen, then flips the mode for the next call.
     */
    private void toggleOrientation() {
        if (landscapeModeSelected) {
            setViewBoxHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setViewBoxHeight(defaultVideoHeight);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        toggleFullscreen();
        landscapeModeSelected = !landscapeModeSelected;
    }

    public int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds by adding 0.5 before the int cast: 40 dp at density 2.0 gives 80. Negative values
        // are cut toward zero, so -56 dp at 2.0 gives -111.
        return (int) (dp * density + 0.5f);
    }

    private void updateVolume() {
        // Does nothing until onPrepared has stored the player.
        if (null == mediaPlayer) {
            return;
        }
        if (ktvEnabled) {
            // In karaoke mode one channel is muted: left channel plays at (1, 0), otherwise (0,
            // 1). Outside karaoke mode both play at full volume.
            mediaPlayer.setVolume(leftChannel ? 1.0f : 0f, leftChannel ? 0f : 1f);
        } else {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    public void showLoading() {
        videoLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        // Shows the spinner and starts playback; onPrepared hides the spinner once the media is
        // ready.
        setPlaying(false);
    }

    public void hideLoading() {
        // Acts only if showLoading was called before, and then starts playback from the beginning
        // position.
        if (videoLoading) {
            setPlaying(false);
            savedPosition = 0;
        }
    }
}
