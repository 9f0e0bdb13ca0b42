/*
 * Binds each event in the list to one banner slide. The image is stretched to fill the slide, and
 * a click hands that same event back to the owning HomeFragment.
 */
package app.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

/** The home banner of the server's events; a click opens the event. */
public final class HomeBannerAdapter extends BannerImageAdapter<EventBean> {
    public final HomeFragment fragment;

    public HomeBannerAdapter(HomeFragment fragment, ArrayList<EventBean> events) {
        super(events);
        this.fragment = fragment;
    }

    @Override
    public void onBindView(BannerImageHolder holder, EventBean event, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A set local image resource wins; otherwise the image value goes to Glide unchanged. The
        // cast to Object lets Glide's load(Object) overload take either kind.
        Glide.with(holder.imageView).load(event.imageRes != null ? (Object) event.imageRes : event.image).into(holder.imageView);
        // The listener is set again on every bind, so a reused holder always opens the event it
        // now shows.
        holder.itemView.setOnClickListener(v -> fragment.handleEvent(event));
    }
}
