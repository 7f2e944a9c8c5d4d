package jets.maxhddvideoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jets.maxhddvideoplayer.BaseActivity_altrahd;
import jets.maxhddvideoplayer.app.SettingsActivity;

import unnamed.AppUtils;

/**
 * Started by the main menu: applies the saved settings to BaseActivity_altrahd, whose values are
 * lost with the process, then stops.
 */
public class SetupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BaseActivity_altrahd.displayMode = AppUtils.loadInt(this, SettingsActivity.DISPLAY_MODE, 0);
        BaseActivity_altrahd.keepScreenOn = AppUtils.loadInt(this, SettingsActivity.KEEP_SCREEN_ON, 0) == 1;
        BaseActivity_altrahd.forcePortrait = AppUtils.loadInt(this, SettingsActivity.FORCE_PORTRAIT, 0) == 1;
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
