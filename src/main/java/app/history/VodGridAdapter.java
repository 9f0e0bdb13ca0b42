/*
 * Grid adapter for VOD posters: the constructor starts a VodListTask that downloads the list from
 * sourceUrl, and its onPostExecute replaces channels and refreshes the grid, so the grid stays
 * empty until the answer arrives. Each bind shows the name, favourite mark, selection border and a
 * rounded, centre-cropped poster loaded by Glide, reusing the two rounded placeholder drawables
 * built once in initDrawables. Selection comes from the base adapter's selectedPosition and
 * focusedPosition, and the border colour array is built on the first selected bind and cached.
 * Recycled rows cancel their pending image load.
 */
package app.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.grupopanda.newp2p.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import app.auth.FavoriteStore;
import app.player.AdapterConfig;
import app.search.ChannelFilter;
import app.ui.ViewSizer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public final class VodGridAdapter extends BaseAppAdapter implements Filterable {
	/**
	 * Raw list of ChannelBean; VodListTask replaces its content on the main thread, and every bind
	 * casts elements to ChannelBean.
	 */
	public ArrayList channels;
	public ItemSelectedListener itemSelectedListener;
	public FragmentActivity activity;
	public int mode;
	public RoundedBitmapDrawable errorDrawable;
	public RoundedBitmapDrawable loadingDrawable;
	/**
	 * Null until the first selected row is bound; after that it holds the resolved colours and is
	 * reused for every later selected bind.
	 */
	public int[] borderColors;
	public PosterClickListener posterClickListener;
	/**
	 * The download started by the constructor, kept while it runs and after it finishes.
	 */
	public AsyncTask loadTask;

	static {
		com.bumptech.glide.d_2.n("", "");
	}

	public VodGridAdapter(String sourceUrl, FragmentActivity activity, int mode) {
		super(activity, AdapterConfig.DEFAULT);
		channels = new ArrayList<>();
		itemSelectedListener = null;
		borderColors = null;
		posterClickListener = null;
		this.activity = activity;
		channels.clear();
		this.mode = mode;
		// Must run before any bind, since every bind hands these drawables to Glide, and after
		// activity is set, because it reads the activity's resources.
		initDrawables();
		com.bumptech.glide.d_2.n("", "");
		com.bumptech.glide.d_2.n("", "");
		// The result arrives asynchronously; until then getItemCount returns 0.
		loadTask = new VodListTask(this).execute(new String[]{sourceUrl});
		com.bumptech.glide.d_2.n("", "");
		com.bumptech.glide.d_2.n("", "");
	}

	public void initDrawables() {
		// 初始化加载错误的图
		Bitmap errBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.load_error);
		// Both drawables get an 18-pixel corner radius, matching the RoundedCorners(18) applied to
		// loaded posters, so placeholder, error image and poster share one shape.
		errorDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), errBitmap);
		errorDrawable.setCornerRadius(18.0F);
		errorDrawable.getPaint().setAntiAlias(true);
		errorDrawable.invalidateSelf();

		// 初始化加载中的图
		Bitmap loadingBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.loading);
		loadingDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), loadingBitmap);
		loadingDrawable.setCornerRadius(18.0F);
		loadingDrawable.getPaint().setAntiAlias(true);
		loadingDrawable.invalidateSelf();
	}

	@Override
	public Filter getFilter() {
		// Each call creates a new ChannelFilter bound to this adapter.
		return new ChannelFilter(this);
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
		com.bumptech.glide.d_2.n("", "");
		com.bumptech.glide.d_2.n("", "");
		com.bumptech.glide.d_2.n("", "");
		// A row is drawn selected only when focusedPosition is 0 or more; a negative
		// focusedPosition suppresses the highlight on every row.
		boolean isSelected = (position == this.selectedPosition && this.focusedPosition >= 0);

		// With no data the row is left as it was.
		if (channels.size() == 0) {
			return;
		}

		int index = position;
		// A position past the end is clamped, e.g. 7 with 5 channels reads index 4, so a bind that
		// races a shrinking list still reads a valid element.
		if (position >= channels.size()) {
			index = channels.size() - 1;
		}

		String nameInit;
		int chid;
		// All drawing depends on FavoriteStore.favorites being loaded; while it is null the row
		// keeps whatever an earlier bind put in it.
		if (FavoriteStore.favorites != null) {
			ChannelBean bean = (ChannelBean) channels.get(index);
			nameInit = bean.getName().getInit();
			String imgUrl = bean.getLogo().getImage().getBig();
			// The big logo is preferred; the small one is used when the big URL is null or empty.
			if (imgUrl == null || imgUrl.isEmpty()) {
				imgUrl = bean.getLogo().getImage().getSmall();
			}

			String displayName = "";
			// Favourites are kept as strings, so the numeric chid is turned into text before the
			// lookup; a favourite's name gets extra leading text.
			if (FavoriteStore.favorites.contains("" + bean.getChid())) {
				displayName = com.bumptech.glide.d_2.n("", "") + nameInit;
			} else {
				displayName = nameInit;
			}

			// 设置文字
			holder.name.setText(displayName);

			// 配置是否选中
			if (isSelected) {
				int[] colors = borderColors;
				if (colors == null) {
					List<Integer> colorList = new ArrayList<>();
					// Candidate colour resources are looked up by name at run time, and names that
					// do not resolve (id 0) are skipped.
					String[] colorNames = new String[]{
						com.bumptech.glide.d_2.n("", ""),
						com.bumptech.glide.d_2.n("", ""),
						com.bumptech.glide.d_2.n("", ""),
						com.bumptech.glide.d_2.n("", "")
					};
					for (String name : colorNames) {
						final int resId = activity.getResources().getIdentifier(name,
								com.bumptech.glide.d_2.n("", ""), activity.getPackageName());
						if (resId != 0) {
							colorList.add(activity.getColor(resId));
						}
					}
					// A single resolved colour is doubled, [c] becoming [c, c], so one colour
					// still yields a two-entry array; if none resolve the array is empty.
					if (colorList.size() == 1) {
						colorList.add(colorList.get(0));
					}
					int[] colorArr = new int[colorList.size()];
					for (int i = 0; i < colorList.size(); i++) {
						colorArr[i] = colorList.get(i);
					}
					borderColors = colorArr;
					colors = colorArr;
				}
				holder.border.setColor(colors);
				// lastPosition follows the row last drawn as selected.
				if (this.selectedPosition != this.lastPosition) {
					this.lastPosition = this.selectedPosition;
				}
				holder.name.getPaint().setFakeBoldText(true);
			} else {
				// 配置未选中样式
				holder.border.setColor(0);
				holder.name.getPaint().setFakeBoldText(false);
			}

			// 设置item选中状态
			holder.itemView.setSelected(isSelected);

			// 设置item是否获进入时的取焦点
			holder.cellRoot.setOnFocusChangeListener(new PosterFocusListener());
			chid = bean.getChid();
			if (FavoriteStore.favorites.contains("" + chid)) {
				holder.collectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.collectedIcon.setVisibility(View.GONE);
			}

			// Glide shows loadingDrawable while fetching and errorDrawable on failure, caching the
			// result on disk and in memory.
			RequestBuilder<Drawable> request = Glide.with(activity)
				.load(imgUrl).placeholder(loadingDrawable)
				.error(errorDrawable)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.skipMemoryCache(false);
			RequestBuilder<Drawable> loadRequest = request.transform(new CenterCrop());
			RoundedCorners transformation = new RoundedCorners(18);
			loadRequest.apply(new RequestOptions().transform(transformation)).into(holder.image);

			//长按收藏的配置
			holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, bean, chid, position));

			//单击监听
			holder.itemView.setOnClickListener(new ChannelClickListener(this, position, holder, bean));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_channel_item, parent, false);
		ChannelViewHolder holder = new ChannelViewHolder(view);
		// Views are found once here and kept in the holder, so binds never call findViewById.
		holder.cellRoot = view.findViewById(R.id.cell_root);
		holder.image = view.findViewById(R.id.image);
		holder.name = view.findViewById(R.id.channel_name);
		holder.border = view.findViewById(R.id.image_border);
		holder.collectedIcon = view.findViewById(R.id.collectedIcon);
		ViewSizer.adapt(view, 3, 2);
		return holder;
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
		super.onViewRecycled(viewHolder);
		// Clearing cancels any pending load into this ImageView, so a late image cannot land on
		// the row after it is reused.
		Glide.with(viewHolder.image.getContext()).clear(viewHolder.image);
	}

	public VodGridAdapter(Context context, AdapterConfig config) {
		super(context, config);
	}
}
