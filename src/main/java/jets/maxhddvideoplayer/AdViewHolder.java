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
        View view1 = adItem.findViewById(R.id.adOfferImage);
        this.adIconView = (ImageView) view1;
        View view2 = adItem.findViewById(R.id.adOfferText);
        this.adTitleView = (TextView) view2;
        this.adTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.adTitleView.setSelected(true);
        this.adTitleView.setSingleLine(true);
        adItem.findViewById(R.id.adDes);
    }
}
