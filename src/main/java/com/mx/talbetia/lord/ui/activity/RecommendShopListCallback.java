/*
 * Handles a page of recommended shops for BrandFragment. On every reply it ends the header
 * refresh, clears isLoading, hides the loading row, and then creates or notifies the brand adapter
 * over the shared AppState.recommendList. With code 1000 and a non-empty list, the first six
 * entries also fill the six fixed recommend slots through bindRecommendItem. An empty list or code
 * 1001 sets hasMore false and shows the no-goods text. onFailure does the same cleanup with a
 * toast and leaves hasMore as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.AppState;
import app.event.list.BrandListAdapter;
import com.mx.store59590.R;
import callback.TaskCallback;
import request.ShopListTask;

class RecommendShopListCallback implements TaskCallback {

    final BrandFragment activity;
    private final ShopListTask response;

    RecommendShopListCallback(BrandFragment activity, ShopListTask response) {

        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // The list returned by addTo replaces AppState.recommendList. This runs before the adapter
        // step, so a newly built adapter wraps the updated list.
        if (response.resultCode == 1000) AppState.recommendList = response.addTo(AppState.recommendList);
        activity.refreshView.onHeaderRefreshComplete();
        // 恢复成非加载中...
        activity.isLoading = false;
        //隐藏
        activity.loadingLayout.setVisibility(View.GONE);
        // The adapter is built only once; later replies just call notifyDataSetChanged on it.
        if (activity.brandAdapter == null) {
            activity.brandAdapter = new BrandListAdapter(activity.context, AppState.recommendList);
            activity.shopList.setAdapter(activity.brandAdapter);
        } else {
            activity.brandAdapter.notifyDataSetChanged();
        }

        if (response.resultCode == 1000) {
            // The check reads AppState.recommendList after addTo, not the reply alone, so shops
            // already held from earlier pages count.
            if (AppState.recommendList != null && AppState.recommendList.size() != 0) {
                // 还有更多数据
                activity.hasMore = true;
                // 隐藏全部售完...
                activity.noGoodsText.setVisibility(View.GONE);
                // Slot i binds entry i, and the loop stops at index 6. For example, a list of 4
                // fills slots 1 to 4 and leaves slots 5 and 6 as they were.
                for (int i = 0; i < AppState.recommendList.size(); i++) {
                    if(i==6){
                        break;
                    }
                    if (i == 0) {
                        activity.bindRecommendItem(i, activity.recommendImage1, activity.recommendName1, AppState.recommendList);
                    } else if (i == 1) {
                        activity.bindRecommendItem(i, activity.recommendImage2, activity.recommendName2, AppState.recommendList);
                    } else if (i == 2) {
                        activity.bindRecommendItem(i, activity.recommendImage3, activity.recommendName3, AppState.recommendList);
                    } else if (i == 3) {
                        activity.bindRecommendItem(i, activity.recommendImage4, activity.recommendName4, AppState.recommendList);
                    } else if (i == 4) {
                        activity.bindRecommendItem(i, activity.recommendImage5, activity.recommendName5, AppState.recommendList);
                    } else if (i == 5) {
                        activity.bindRecommendItem(i, activity.recommendImage6, activity.recommendName6, AppState.recommendList);
                    }
                }
            } else {
                activity.isLoading = false;
                activity.hasMore = false;
                // 显示全部售完
                activity.noGoodsText.setVisibility(View.VISIBLE);
            }
        } else if (response.resultCode == 1001) {
            // Code 1001 ends paging just as an empty list does; any other code changes no paging
            // flag and no text.
            activity.isLoading = false;
            activity.hasMore = false;
            // 显示全部售完
            activity.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.context, R.string.failure, Toast.LENGTH_SHORT).show();
        activity.refreshView.onHeaderRefreshComplete();
        // 恢复成非加载中...
        activity.isLoading = false;
        //隐藏
        activity.loadingLayout.setVisibility(View.GONE);
        // On failure the adapter is still created if it is missing, so the list shows whatever
        // shops are already held.
        if (activity.brandAdapter == null) {
            activity.brandAdapter = new BrandListAdapter(activity.context, AppState.recommendList);
            activity.shopList.setAdapter(activity.brandAdapter);
        } else {
            activity.brandAdapter.notifyDataSetChanged();
        }
        Log.d("TAG","failed------->");
    }

}
