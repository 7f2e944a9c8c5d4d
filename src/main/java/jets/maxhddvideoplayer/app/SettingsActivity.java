/*
 * Edits three settings held as static fields inherited from BaseActivity_altrahd: a radio group
 * sets displayMode and two check boxes set keepScreenOn and forcePortrait. onCreate first shows
 * the current field values and only then attaches listeners. Each listener updates the field and
 * writes it through AppUtils.saveInt under the matching key constant, which SetupService reads
 * back.
 */
package jets.maxhddvideoplayer.app;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import jets.maxhddvideoplayer.BaseActivity_altrahd;
import jets.maxhddvideoplayer.R;

import unnamed.AppUtils;

/**
 * The settings that the screens read: display mode (BaseActivity_altrahd.displayMode), keep the
 * screen on and portrait only. Each change is saved and applied at once; SetupService applies the
 * saved values when the app starts.
 */
public class SettingsActivity extends BaseActivity_altrahd implements CompoundButton.OnCheckedChangeListener {

    /**
     * These keys are shared with SetupService; changing a key string makes previously saved values
     * unreadable under the new key.
     */
    public static final String DISPLAY_MODE = "DISPLAY_MODE";
    public static final String KEEP_SCREEN_ON = "KEEP_SCREEN_ON";
    public static final String FORCE_PORTRAIT = "FORCE_PORTRAIT";

    /** The display mode buttons, in displayMode order: grid, list, linear, dense grid. */
    private static final int[] MODE_BUTTONS = {R.id.mode_grid, R.id.mode_list, R.id.mode_linear, R.id.mode_dense_grid};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RadioGroup displayModeGroup = (RadioGroup) findViewById(R.id.display_mode);
        // displayMode indexes MODE_BUTTONS directly, so it must lie in 0 to 3. The check runs
        // before the listener is set, so showing the current mode saves nothing.
        displayModeGroup.check(MODE_BUTTONS[displayMode]);
        displayModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode is the checked button's index in MODE_BUTTONS: mode_list gives 1. An id
                // not in the array changes nothing and saves nothing.
                for (int mode = 0; mode < MODE_BUTTONS.length; mode++) {
                    if (MODE_BUTTONS[mode] == checkedId) {
                        displayMode = mode;
                        AppUtils.saveInt(SettingsActivity.this, DISPLAY_MODE, mode);
                    }
                }
            }
        });

        CheckBox keepScreenOnBox = (CheckBox) findViewById(R.id.keep_screen_on);
        // setChecked runs before setOnCheckedChangeListener, so filling in the stored value does
        // not trigger a save.
        keepScreenOnBox.setChecked(keepScreenOn);
        keepScreenOnBox.setOnCheckedChangeListener(this);
        CheckBox forcePortraitBox = (CheckBox) findViewById(R.id.force_portrait);
        forcePortraitBox.setChecked(forcePortrait);
        forcePortraitBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Both boxes share this listener and are told apart by id. Booleans are stored as 1 or 0
        // because SetupService reads them with loadInt and compares them with 1.
        switch (button.getId()) {
            case R.id.keep_screen_on:
                keepScreenOn = checked;
                AppUtils.saveInt(this, KEEP_SCREEN_ON, checked ? 1 : 0);
                break;
            case R.id.force_portrait:
                forcePortrait = checked;
                AppUtils.saveInt(this, FORCE_PORTRAIT, checked ? 1 : 0);
                break;
        }
    }
}
