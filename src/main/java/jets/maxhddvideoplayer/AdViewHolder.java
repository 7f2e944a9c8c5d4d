/*
 * Holds the icon and title views of one cross-promotion grid cell; the title shows on one line and
 * scrolls as a marquee when too long.
 */
package jets.maxhddvideoplayer;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public ImageView adIconView;
    public TextView adTitleView;

    public AdViewHolder(View adItem) {
        super(adItem);
        this.adIconView = (ImageView) adItem.findViewById(R.id.adOfferImage);
        this.adTitleView = (TextView) adItem.findViewById(R.id.adOfferText);
        this.adTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A TextView marquee only runs while the view is selected or focused, so selecting it here
        // starts the scrolling.
        this.adTitleView.setSelected(true);
        this.adTitleView.setSingleLine(true);
    }
}
