/*
 * Fills the goods-details screen from the GINFO reply. It copies fields onto the activity and onto
 * its views, with defaults for missing keys. It stores the reply, carrying a "proM" map that holds
 * the chosen product id, in AppState.selectedGoods for later checkout steps. It then builds the
 * image pager and dots and attaches them. Finally it starts three more loads: the store's info,
 * whether the store is in the mall, and the web description. A code other than 1000, or a null
 * map, shows the failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import com.mx.store59590.R;
import goods.GoodsDetailTask;
import model.DataMap;

/**
 * GINFO reply: fills the details screen, keeps the goods with the chosen attribute ("proM") for the
 * checkout, and asks whether its store is open and in the mall.
 */
class GoodsDetailCallback implements TaskCallback {
	final GoodsDetailsActivity activity;
	private final GoodsDetailTask task;

	/**
	 * Only the activity and the task are kept; the goods id and the add-to-cart flag are not
	 * stored.
	 */
	GoodsDetailCallback(GoodsDetailsActivity activity, GoodsDetailTask task, String goodsId, boolean addToCart) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		DataMap<String, Object> g = task.map();
		if (task.resultCode != 1000 || g == null) {
			onFailure();
			return;
		}
		GoodsDetailsActivity a = activity;
		a.goodsInfo = g;
		a.imageUrls = (ArrayList<String>) g.get("pics");
		a.attributeList = (ArrayList<DataMap<String, String>>) g.get("attrs");
		// A missing price or stock becomes "0"; a present value must parse as a float.
		a.price = Float.parseFloat(text(g, "price", "0"));
		a.stock = Float.parseFloat(text(g, "stock", "0"));
		a.servicePhone = text(g, "phone", "");
		a.serviceAddress = text(g, "address", "");
		a.shareTitle = text(g, "share_title", "");
		a.shareContent = text(g, "name", "");
		a.shareUrl = text(g, "share_url", "");
		String currency = a.getString(R.string.currency_symbol);
		a.goodsNameView.setText(text(g, "name", ""));
		a.priceView.setText(currency + a.priceFormat.format(a.price));
		a.originalPriceView.setText(currency + text(g, "oprice", ""));
		a.salesView.setText(text(g, "sales", "0"));
		a.amountView.setText(text(g, "stock", "0"));
		a.storeName.setText(text(g, "shop_name", ""));
		a.loadImage(text(g, "logo", ""), a.storeLogo, ImageView.ScaleType.FIT_CENTER);
		String warranty = text(g, "warranty", "");
		a.warrantyLayout.setVisibility(warranty.length() == 0 ? View.GONE : View.VISIBLE);
		a.warrantyDate.setText(warranty);
		// early is a count of seconds, taken as a float and cut to a whole number.
		long early = (long) Float.parseFloat(text(g, "early", "0"));
		a.earlyTimeLayout.setVisibility(early > 0 ? View.VISIBLE : View.GONE);
		// Splits the seconds into day, hour, minute and second fields: 90061 gives 1, 1, 1, 1.
		a.earlyDayView.setText(String.valueOf(early / 86400));
		a.earlyHourView.setText(String.valueOf(early / 3600 % 24));
		a.earlyMinuteView.setText(String.valueOf(early / 60 % 60));
		a.earlySecondView.setText(String.valueOf(early % 60));
		// The sold label shows only when "hot" is exactly "1".
		a.soldLabels.setVisibility("1".equals(text(g, "hot", "")) ? View.VISIBLE : View.GONE);
		boolean choices = a.attributeList != null && a.attributeList.size() != 0;
		a.attributesLayout.setVisibility(choices ? View.VISIBLE : View.GONE);
		// nothing to choose, or a choice already made, needs no attribute step
		a.attributeChosen = !choices || (a.productId != null && a.productId.length() != 0);
		// A missing product id is stored as an empty id, not null.
		DataMap<String, Object> chosen = new DataMap<String, Object>();
		chosen.put("id", a.productId == null ? "" : a.productId);
		g.put("proM", chosen);
		// The shared copy is the same map that now holds "proM".
		AppState.selectedGoods = g;

		// The pager and dots are built before the adapter and page listener are attached to the
		// ViewPager.
		a.setupPager();
		a.setupDots();
		a.viewPager.setAdapter(a.pagerAdapter);
		a.viewPager.setOnPageChangeListener(a.new PageChangeListener());
		// The store lookups use the reply's "uid", which is empty when missing.
		a.loadStoreInfo(text(g, "uid", ""));
		a.loadShopInMall(text(g, "uid", ""));
		a.loadWebDetail(AppConstants.DEVICE_MID, text(g, "id", ""));
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the given default when the key is absent or null; otherwise returns the value's
	 * toString.
	 */
	private static String text(DataMap<String, Object> map, String key, String none) {
		return map.get(key) == null ? none : map.get(key).toString();
	}
}
