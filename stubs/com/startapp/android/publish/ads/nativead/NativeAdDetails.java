// Stand-in for the StartApp SDK's loaded native ad; the stand-in loader never hands one out.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {

    void sendClick(Context context);

    void sendImpression(Context context);

    Bitmap getImageBitmap();

    String getTitle();
}
