/*
 * Activity that plays one video whose address comes from the "videoUrl" intent extra. onCreate
 * sets the layout, initView finds the player, and initData then loads and starts the video, so
 * initView must run first or the player is still null. The player's back button finishes the
 * activity.
 */
package com.veltetra.h5.main_find.video;

import android.os.Bundle;
import android.view.View;

import com.soldavan.nur.nurvideoplayer.NurVideoPlayer;
import com.veltetra.h5.R;
import com.veltetra.h5.main.BaseActivity;

public class PlayVideoActivity extends BaseActivity {
    private NurVideoPlayer videoPlayer;
    private String videoUrl;

    private void initData(){
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoPlayer.setVideo(PlayVideoActivity.this,videoUrl,"");
        videoPlayer.start();

        videoPlayer.setOnBackPress(new NurVideoPlayer.BackPressListener() {
            @Override
            public void onBackPress(View view, boolean isFullScreenMode) {
                finish();
            }
        });
    }
    private void initView(){
        videoPlayer = findViewById(R.id.videoView);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video_activity);
        initView();
        initData();

    }
}
