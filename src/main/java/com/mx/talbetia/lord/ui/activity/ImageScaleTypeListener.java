/*
 * Applies one fixed ImageView scale type at each stage of a Universal Image Loader request for
 * MallEventActivity. Start and failure only set the scale type. Completion also turns on
 * adjustViewBounds so the view can follow the loaded bitmap's proportions, and cancellation turns
 * it off again. A null scale type or a null view makes each callback do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageScaleTypeListener implements ImageLoadingListener {

    final MallEventActivity activity;
    private final ImageView.ScaleType scaleType;

    ImageScaleTypeListener(MallEventActivity activity, ImageView.ScaleType scaleType) {
        this.activity = activity;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The cast expects the loader to be displaying into an ImageView; a null view passes the
        // cast and is caught by the check below.
        ImageView imgView = (ImageView) view;
        if (scaleType != null && imgView != null ) {
            imgView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imgView = (ImageView) view;

        if (scaleType != null && imgView != null) {
            imgView.setAdjustViewBounds(true);
            imgView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageView imgView = (ImageView) view;
        if (scaleType != null && imgView != null) {
            imgView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imgView = (ImageView) view;
        if (scaleType != null && imgView != null) {
            imgView.setAdjustViewBounds(false);
            imgView.setScaleType(scaleType);
        }
    }
}
