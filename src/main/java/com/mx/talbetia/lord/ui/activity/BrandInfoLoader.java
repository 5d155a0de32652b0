/*
 * Parses brandInfoReply on the main thread into a map. When its code is 1000, stores the "result"
 * map as the fragment's brandInfo, loads its "pic" into the large header image and sets
 * hasBrandInfo.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;

class BrandInfoLoader implements Runnable {
    final BrandFragment fragment;

    BrandInfoLoader(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if ((fragment.brandInfoReply != null) && (!fragment.brandInfoReply.equals(""))) {
            HashMap map = JsonUtil.parse(fragment.brandInfoReply, new BrandInfoTypeToken(this));

            // Gson reads untyped numbers as Double, so a code of 1000 arrives as 1000.0 and is
            // compared after intValue. Any other code leaves brandInfo and hasBrandInfo unchanged.
            if ((map != null) && (!map.equals("")) && (map.get("code") != null) && (!map.get("code").equals("")) && (Double.valueOf(map.get("code").toString()).intValue() == 1000)) {
                fragment.brandInfo = ((model.DataMap) map.get("result"));

                if ((fragment.brandInfo != null) && (fragment.brandInfo.size() != 0)) {
                    if ((fragment.brandInfo.get("pic") != null) && (fragment.brandInfo.get("pic").toString().length() != 0))
                        ImageLoader.loadImage(fragment.brandInfo.get("pic").toString(), fragment.recommendImage, null);
                    fragment.hasBrandInfo = true;
                } else {
                    fragment.hasBrandInfo = false;
                }
            }
        }
    }
}
