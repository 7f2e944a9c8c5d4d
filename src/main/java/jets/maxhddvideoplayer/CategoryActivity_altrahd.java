/*
 * Shows the media of one category: reads the MediaItem passed as EXTRA_TRACK, shows its title and
 * places a MediaByCategory fragment for its category in main_frame. Tapping the home_menu image
 * finishes the screen.
 */
package jets.maxhddvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jets.maxhddvideoplayer.fragment.MediaByCategory;

import unnamed.MediaItem;

public class CategoryActivity_altrahd extends BaseActivity_altrahd implements View.OnClickListener{

    private Intent intent;
    private MediaItem track;
    private TextView titleView;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video);

        intent = getIntent();
        // EXTRA_TRACK must be present; without it track is null and setting the title throws.
        track = (MediaItem) intent.getParcelableExtra("EXTRA_TRACK");
        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        closeButton = (ImageView) findViewById(R.id.home_menu);

        closeButton.setOnClickListener(this);

        titleView.setText(track.title);

        MediaByCategory fragment= MediaByCategory.newInstance(track.category);
        // The fragment is committed only when newInstance returns one; otherwise main_frame stays
        // empty.
        if(fragment!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame,fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.home_menu:
                finish();
                break;
        }
    }
}
