package app.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.EventBean;

import cache.CacheKey;
import request.BaseOptions;
import signature.SignatureCache;
import signature.UiModeSignature;
import signature.VersionSignature;

public final class EventBannerAdapter extends BannerImageAdapter {
    
    public EventBannerAdapter(List events) {
        super(events);
    }

    @Override
    public final void onBindView(Object holderObject, Object dataObject, int position, int size) {
        BannerImageHolder bannerImageHolder = (BannerImageHolder) holderObject;
        EventBean eventBean = (EventBean) dataObject;
        bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestManager requestManager = Glide.with(SpkApplication.instance.getApplicationContext());
        Integer imageRes = eventBean.imageRes;
        Context managerContext = requestManager.context;
        Glide glide = requestManager.glide;
        RequestBuilder requestBuilder = new RequestBuilder(glide, requestManager, Drawable.class, managerContext);
        BaseOptions options = requestBuilder.C(imageRes);
        Context context = requestBuilder.context;
        BaseOptions themedOptions = (RequestBuilder) options.theme(context.getTheme());
        // Version key of the app package, cached per package name
        ConcurrentHashMap cachedKeys = SignatureCache.versionKeys;
        String packageName = context.getPackageName();
        ConcurrentHashMap versionKeys = SignatureCache.versionKeys;
        CacheKey versionKey = (CacheKey) versionKeys.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
            }
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            VersionSignature versionSignature = new VersionSignature(version);
            versionKey = (CacheKey) versionKeys.putIfAbsent(packageName, versionSignature);
            if (versionKey == null) {
                versionKey = versionSignature;
            }
        }
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        ((RequestBuilder) themedOptions.signature(new UiModeSignature(nightMode, versionKey))).into(bannerImageHolder.imageView);
    }
}
