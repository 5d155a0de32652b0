/*
 * Runs on a worker thread and stores the raw brand reply from LocalStore in the fragment's
 * brandInfoReply, for BrandInfoLoader to parse.
 */
package com.mx.talbetia.lord.ui.activity;

import storage.LocalStore;

class BrandInfoFetcher implements Runnable {
    final BrandFragment fragment;

    BrandInfoFetcher(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.brandInfoReply = LocalStore.requestBrandInfo();
    }
}
