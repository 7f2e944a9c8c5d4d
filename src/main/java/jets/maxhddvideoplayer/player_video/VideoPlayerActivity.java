/*
 * Plays one entry at a time from a MediaItem list in a VideoView, starting at the index given by
 * the intent. play is the only way to change the video: it checks the index, stores it in
 * position, picks the source and starts playback. The controller's next and previous listeners
 * therefore only shift position by one.
 */
package jets.maxhddvideoplayer.player_video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import jets.maxhddvideoplayer.BaseActivity_altrahd;
import jets.maxhddvideoplayer.R;

import unnamed.MediaItem;

/**
 * Plays EXTRA_VIDEOS[EXTRA_POSITION], from its path or else its stream. The media controller's
 * next and previous buttons move through the list and stop at its ends.
 */
public class VideoPlayerActivity extends BaseActivity_altrahd {

    private ArrayList<MediaItem> videos;
    private int position;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videos = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
        videoView = (VideoView) findViewById(R.id.video_view);

        MediaController controller = new MediaController(this);
        // setPrevNextListeners takes the next listener first and the previous listener second.
        controller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position - 1);
            }
        });
        videoView.setMediaController(controller);
        // Falls back to the first item when no EXTRA_POSITION is given, as with
        // AppUtils.playMediaItem.
        play(getIntent().getIntExtra("EXTRA_POSITION", 0));
    }

    private void play(int index) {
        // An out-of-range index is ignored and position keeps its value. With three items, next on
        // the last one calls play(3) and the current video stays.
        if (index < 0 || index >= videos.size()) {
            return;
        }
        position = index;
        MediaItem item = videos.get(index);
        // A non-empty path wins; otherwise stream is parsed as a uri. AppUtils.playStream sets
        // only stream, so it takes the second branch.
        if (!TextUtils.isEmpty(item.path)) {
            videoView.setVideoPath(item.path);
        } else {
            videoView.setVideoURI(Uri.parse(item.stream));
        }
        videoView.start();
    }
}
