/*
 * Drives the home screen: a banner carousel of events, the user's name and expiry date, and D-pad
 * keys on the banner. The layout starts with one placeholder banner item. loadHomeData requests
 * home data with callback code 1, and showEvents then swaps in the received events, attaches a
 * page listener and indicator, and starts autoplay. Enter or center on the banner runs
 * handleEvent. It either fetches a channel by id or moves focus to the live or VOD tab and posts a
 * delayed handler message carrying the tag id.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.grupopanda.newp2p.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import androidx.lifecycle.ViewModelProvider;
import app.auth.AuthManager;
import app.auth.ChannelGroupLoader;
import app.auth.FavoriteStore;
import app.auth.ServerConfig;
import app.player.PlaybackViewModel;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.DebugFlags;
import org.bitspark.android.utils.TrackUtils;
import app.ui.FocusUtils;
import playback.PlayerController;
import app.player.PlayerConstants;
import app.player.PlayerSettings;
import app.player.PlayerState;
import app.player.AppInfo;

public class HomeFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = com.bumptech.glide.d_2.n("", "");
    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity that asks
     * for this class gets the same instance.
     */
    public PlaybackViewModel viewModel;
    public View rootView;
    public Banner banner;
    public FrameLayout homeRootView;
    public RelativeLayout homeLayout;
    public FrameLayout vodDetailContainer;
    public PlayerController overlay = null;
    /**
     * Set only by selectBanner. Before the first showEvents it is null, so Enter on the
     * placeholder banner does nothing.
     */
    public EventBean currentEvent;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(PlaybackViewModel.class);
        banner = rootView.findViewById(R.id.banner);
        homeRootView = rootView.findViewById(R.id.home_root_view);
        vodDetailContainer = rootView.findViewById(R.id.vod_detail_container);
        homeLayout = rootView.findViewById(R.id.home_layout);
        // A single placeholder item gives the banner content before home data arrives.
        ArrayList<EventBean> data = new ArrayList<>();
        data.add(new EventBean(R.mipmap.home_banner, "", 1));
        banner.setAdapter(new EventBannerAdapter(data));
        updateUserInfo();
        banner.setOnClickListener(this);
        banner.setOnKeyListener(this);
        banner.setOnFocusChangeListener(this);
        return rootView;
    }

    /**
     * An empty list leaves the placeholder in place. The title of the first event is filled in
     * before the adapter is replaced, and the adapter is replaced only while the fragment is
     * attached to an activity.
     */
    public static void showEvents(HomeFragment fragment, ArrayList<EventBean> eventBeans) {
        if (eventBeans.isEmpty()) return;
        fragment.selectBanner(0, eventBeans);
        if (fragment.getActivity() != null) {
            fragment.banner.setAdapter(new HomeBannerAdapter(fragment, eventBeans));
            fragment.banner.addOnPageChangeListener(new BannerPageListener(fragment, eventBeans, 16));
            RectangleIndicator indicator = fragment.rootView.findViewById(R.id.indicator);
            fragment.banner.setIndicator(indicator, false);
            fragment.banner.setIndicatorWidth(10, 100);
            fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal);
            fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected);
            fragment.banner.setIndicatorHeight(10);
            fragment.banner.start();
        }
    }

    /**
     * Tag 0 marks a channel event; any nonzero tag is looked up first as a live group and then as
     * a VOD tag, and an unknown tag does nothing.
     */
    public final void handleEvent(EventBean event) {
        if (event == null) return;
        final Spark spark = (Spark)getActivity();
        if(spark == null) return;
        if (event.tag == 0) {
            // Channel 0 means the event has no target.
            if(event.channel == 0) return;
            String channelURL = AuthManager.appendToken(AuthManager.resolveUrl(ServerConfig.apiBase) + com.bumptech.glide.d_2.n("", "") + event.channel);
            try {
                // Cancels every request tagged with this fragment, including a pending
                // loadHomeData request, so only the newest response reaches a callback.
                OkGo.getInstance().cancelTag(this);
                GetRequest request = OkGo.get(channelURL)
                    .removeHeader(com.bumptech.glide.d_2.n("", ""))
                    .headers(com.bumptech.glide.d_2.n("", ""), AppInfo.userAgent)
                    .tag(this);
                request.cacheMode(CacheMode.NO_CACHE).execute(new HomeRequestCallback(this, 0));
            } catch (Exception ignored) {
                Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
            }
        } else {
            com.bumptech.glide.d_2.n("", "");
            // Groups are checked before tags, so an id found in both spaces always goes to the
            // live tab.
            if (findTagName(event.tag, PlayerState.GROUP) != null) {
                FocusUtils.requestFocus(spark.liveTab);
                Message message = new Message();
                message.what = 130;
                message.arg1 = event.tag;
                // The message is delayed, with 100 ms here and 200 ms for VOD, after focus has
                // been requested on the tab.
                Spark.handler.sendMessageDelayed(message, 100);
            } else if (findTagName(event.tag, PlayerState.TAG) != null) {
                FocusUtils.requestFocus(spark.vodTab);
                Message message = new Message();
                message.what = 131;
                message.arg1 = event.tag;
                Spark.handler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * Returns the display name of an id within the given space. It returns null for id 0, for a
     * missing group map or tag, or for an id that is not found. Example: findTagName(5, GROUP)
     * scans groupsById for key 5 and returns that group's name.
     */
    public static String findTagName(int tagId, PlayerState space) {
        if (tagId == 0) {
            return null;
        }
        if (space == PlayerState.GROUP) {
            if (ChannelGroupLoader.groupsById != null) {
                for (Map.Entry<Integer, Group> entry : ((Map<Integer, Group>) ChannelGroupLoader.groupsById).entrySet()) {
                    // The Integer key is unboxed, so this compares values, not references.
                    if (entry.getKey() == tagId) {
                        return entry.getValue().name;
                    }
                }
            }
        }
        if (space == PlayerState.TAG) {
            ChannelBean.TagsBean tagsBean = FavoriteStore.getTagById(tagId);
            if (tagsBean != null) {
                return tagsBean.getName().getInit();
            }
        }
        return null;
    }

    /**
     * User info is refreshed before the request. A null or empty URL skips the request, and the
     * response goes to HomeRequestCallback with code 1.
     */
    public final void loadHomeData() {
        Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
        updateUserInfo();
        String url = AuthManager.resolveUrl(ServerConfig.homeDataUrl);
        if (url == null  ||  url.isEmpty()) return;
        GetRequest request = OkGo.get(url)
            .removeHeader(com.bumptech.glide.d_2.n("", ""))
            .headers(com.bumptech.glide.d_2.n("", ""), AppInfo.userAgent)
            .tag(this);
        request.cacheMode(CacheMode.NO_CACHE).execute(new HomeRequestCallback(this, 1));
    }

    /**
     * An enabled tracker that is ready does nothing; an enabled one that is not ready triggers a
     * refresh. A disabled tracker returns focus to the banner.
     */
    public final void onBack() {
        Log.i(TAG, com.bumptech.glide.d_2.n("", ""));
        if (TrackUtils.instance.enabled) {
            if(!TrackUtils.instance.isReady()) {
                viewModel.refresh();
            }
        } else {
            FocusUtils.requestFocus(banner);
        }
    }

    /**
     * The index must be within the list. The event is stored even when the view is gone, so Enter
     * still acts on it.
     */
    public final void selectBanner(int index, ArrayList<EventBean> eventBeans) {
        currentEvent = eventBeans.get(index);
        com.bumptech.glide.d_2.n("", "");
        String ticker = currentEvent.title;
        if (rootView == null) return;
        TextView titleLayout = rootView.findViewById(R.id.home_banner_title);
        if (titleLayout == null) return;
        titleLayout.setText(currentEvent.title);
        // The runnable is posted, so it runs after the title text has been laid out.
        titleLayout.post(new MarqueeRunnable(14, titleLayout));
    }

    public final void updateUserInfo() {
        if (rootView == null) return;
        if (AuthManager.authInfo != null  &&  AuthManager.authInfo.user != null) {
            TextView userName = rootView.findViewById(R.id.home_username);
            if (AuthManager.authInfo.user.user_name != null) {
                // When the debug flag reads 2, a fixed text replaces the real user name.
                if (DebugFlags.getInt(0, PlayerConstants.keyValue).intValue() == 2) {
                    userName.setText(com.bumptech.glide.d_2.n("", ""));
                } else {
                    // Removes every occurrence of PlayerSettings.cacheDir from the name before
                    // showing it.
                    userName.setText(AuthManager.authInfo.user.user_name.replace(PlayerSettings.cacheDir, ""));
                }
            }
            TextView expire = rootView.findViewById(R.id.home_expire);
            // DateFormat.format with a number treats it as milliseconds since the epoch. A zero or
            // negative EndTime shows the no-limit string instead.
            if (AuthManager.authInfo.user.EndTime > 0) {
                expire.setText((new SimpleDateFormat(com.bumptech.glide.d_2.n("", ""), Locale.getDefault())).format(AuthManager.authInfo.user.EndTime));
            } else {
                expire.setText(getResources().getString(R.string.nolimit));
            }
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if(id == banner.getId()) {
            // A click on the banner posts empty message 111 to the activity handler.
            Spark.handler.sendEmptyMessage(111);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first key-down is handled, and it is always consumed. Repeats and key-ups
        // return false.
        if ((event.getRepeatCount() == 0) && event.getAction() == KeyEvent.ACTION_DOWN) {
            int id = v.getId();

            if (id == banner.getId()) {
                final int itemCount = banner.getItemCount();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        if (banner.getRealCount() == 0) {
                            // 如果没有图片，不进行轮播
                            break;
                        }
                        // Example with 5 items: from item 3 the target is 2 and the banner moves,
                        // while from item 1 the target is 0. At 0, the side menu opens and takes
                        // focus, and autoplay restarts instead.
                        int currentItem = (banner.getCurrentItem() - 1) % itemCount;
                        if(currentItem == 0) {
                            if (getActivity() != null) {
                                ((Spark) getActivity()).setMenuVisible(true);
                                FocusUtils.requestFocus(((Spark) getActivity()).sideMenu);
                            }
                            if (banner != null) {
                                banner.isAutoLoop(true);
                                banner.start();
                            }
                            return true;
                        }
                        if(currentItem == itemCount - 1) currentItem = 1;
                        banner.setCurrentItem(currentItem,true);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (banner.getRealCount() == 0) {
                            // 如果没有图片，不进行轮播
                            break;
                        }
                        // Example with 5 items: from item 3 the target 4 is the last slot, so the
                        // key is ignored. From item 4 it wraps to 0.
                        int currentItem = (banner.getCurrentItem() + 1)  % itemCount;
                        if(currentItem == itemCount - 1) break;
                        banner.setCurrentItem(currentItem,true);
                        break;
                    }
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        handleEvent(currentEvent);
                        return true;
                    // With the tracker enabled, Back only refreshes the view model. Otherwise it
                    // opens the side menu and restarts autoplay, as Left does at the first item.
                    case KeyEvent.KEYCODE_BACK:
                        if (TrackUtils.instance.enabled) {
                            viewModel.refresh();
                            return true;
                        }
                        if (getActivity() != null) {
                            ((Spark) getActivity()).setMenuVisible(true);
                            FocusUtils.requestFocus(((Spark) getActivity()).sideMenu);
                        }
                        if (banner != null) {
                            banner.isAutoLoop(true);
                            banner.start();
                        }
                        return true;
                    // Up is consumed so focus cannot leave the banner upward.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    default:
                        break;
                }
                // 小圆点指示器只有一个或者没有时，不必执行OnPageChange
                if (banner.getRealCount() > 1 && banner.getIndicator() != null) {
                    // Converts the pager position, which includes loop padding when infinite loop
                    // is on, into the data index the indicator expects.
                    int realPosition = BannerUtils.getRealPosition(banner.isInfiniteLoop(),banner.getCurrentItem(), banner.getRealCount());
                    banner.getIndicator().onPageSelected(realPosition);
                }
            }
            return true;
        }
        return false;
    }

}
