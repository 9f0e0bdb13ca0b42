package app.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.EventBean;

public final class EventBannerAdapter extends BannerImageAdapter {
    
    public EventBannerAdapter(List events) {
        super(events);
    }

    @Override
    public final void onBindView(Object holderObject, Object dataObject, int position, int size) {
        BannerImageHolder bannerImageHolder = (BannerImageHolder) holderObject;
        EventBean eventBean = (EventBean) dataObject;
        bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(SpkApplication.instance.getApplicationContext()).load(eventBean.imageRes).into(bannerImageHolder.imageView);
    }
}
