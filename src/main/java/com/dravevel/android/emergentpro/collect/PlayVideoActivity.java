/*
 * Full-screen video player built in code: a VideoView becomes the whole content, gets standard
 * playback controls, and plays the path given in the Intent.
 */
package com.dravevel.android.emergentpro.collect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video at the "path" extra. */
public class PlayVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // VideoView holds a start request until the file is prepared, so starting straight after
        // setting the path is enough.
        videoView.start();
    }
}
