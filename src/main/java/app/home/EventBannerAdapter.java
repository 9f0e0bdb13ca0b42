/*
 * Binds each EventBean in a banner's list to an image slot.
 */
package app.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.EventBean;

public final class EventBannerAdapter extends BannerImageAdapter<EventBean> {
    
    public EventBannerAdapter(List<EventBean> events) {
        super(events);
    }

    @Override
    public final void onBindView(BannerImageHolder bannerImageHolder, EventBean eventBean, int position, int size) {
        // FIT_XY stretches the image to fill the holder's bounds without keeping its aspect ratio.
        bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide is given the application context, so these loads follow the application's
        // lifecycle rather than being paused or cleared with an activity's.
        Glide.with(SpkApplication.instance.getApplicationContext()).load(eventBean.imageRes).into(bannerImageHolder.imageView);
    }
}
