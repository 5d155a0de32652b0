/*
 * Fills MallEventActivity from an EventDetailTask with status 1000. It stores the event data and
 * shows or hides the goods header and divider around a category list. It also sets the title,
 * time, picture and description, and prepares shareContent, shareUrl and shareImageUrl. Each key
 * is used only when present and non-empty, so a missing title or time keeps the earlier text.
 * Other statuses change nothing, and a failed run shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.StringUtils;

import app.event.list.CategoryAdapter;
import api.ApiUrls;
import app.AppConstants;
import callback.TaskCallback;
import task.EventDetailTask;

import java.util.ArrayList;

class MallEventLoadCallback implements TaskCallback {

    final MallEventActivity activity;
    private final EventDetailTask result;

    MallEventLoadCallback(MallEventActivity activity, EventDetailTask task) {
        this.activity = activity;
        this.result = task;
    }

    @Override
    public void onSuccess() {
        if(result.status == 1000){
            activity.eventData = result.data;
            // goodsList is replaced only when the data map has entries; with empty data it keeps
            // the list from an earlier load.
            if(activity.eventData != null&&activity.eventData.size()!=0&&!activity.eventData.equals("")){
                activity.goodsList = (ArrayList)activity.eventData.get("good");
            }
            if(activity.goodsList != null && activity.goodsList.size() != 0&&!activity.goodsList.equals("")){
                activity.goodsHeaderView.setVisibility(View.VISIBLE);
                activity.goodsDividerView.setVisibility(View.VISIBLE);
            }else{
                activity.goodsHeaderView.setVisibility(View.GONE);
                activity.goodsDividerView.setVisibility(View.GONE);
            }
            // The adapter is created on the first load only. Later loads hand the current list to
            // the existing one and refresh it.
            if(activity.goodsAdapter == null){
                activity.goodsAdapter = new CategoryAdapter(activity,activity.goodsList,"");
                activity.goodsListView.setAdapter(activity.goodsAdapter);
            }else{
                activity.goodsAdapter.items = activity.goodsList;
                activity.goodsAdapter.notifyDataSetChanged();
            }
            if(activity.eventData != null&& activity.eventData.size()!=0&&activity.eventData.get("title")!=null&&activity.eventData.get("title").toString().length()!=0){
                activity.titleText.setText(StringUtils.toDisplayText(activity.eventData.get("title").toString()));
            }
            if(activity.eventData != null&& activity.eventData.size()!=0&&activity.eventData.get("addtime")!=null&&activity.eventData.get("addtime").toString().length()!=0){
                activity.timeText.setText(activity.eventData.get("addtime").toString());
            }
            // img_url stays empty when no pic is sent, and loadImage is still called with that
            // empty value.
            String img_url ="";
            if(activity.eventData != null&& activity.eventData.size()!=0&&activity.eventData.get("pic")!=null&&activity.eventData.get("pic").toString().length()!=0){
                img_url = activity.eventData.get("pic").toString();
                activity.shareImageUrl = activity.eventData.get("pic").toString();
            }
            activity.loadImage(img_url,activity.eventImage,null);
            if(activity.eventData != null&& activity.eventData.size()!=0&&activity.eventData.get("info")!=null&&activity.eventData.get("info").toString().length()!=0){
                    activity.infoText.setText(StringUtils.toDisplayText(activity.eventData.get("info").toString()));

                // Info longer than 30 characters is cut to its first 30 plus "...", so a
                // 45-character info yields 33 characters; 30 or fewer are kept whole.
                if(activity.eventData.get("info").toString().length()>30){
                        activity.shareContent =activity.eventData.get("info").toString().substring(0,30)+"...";
                    }else{
                        activity.shareContent =activity.eventData.get("info").toString();
                    }
            }else{
                // Without info the share text is reset to empty, unlike the title and time, which
                // keep their old values.
                activity.shareContent = "";
            }
            // The share link is SHARE_URL followed by the device mid, and shareImageUrl is set to
            // that same string when no picture was sent.
            activity.shareUrl =ApiUrls.SHARE_URL+ AppConstants.DEVICE_MID;
            if(img_url == null || img_url.equals("")){
                activity.shareImageUrl = ApiUrls.SHARE_URL + AppConstants.DEVICE_MID;
            }
        }

    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
