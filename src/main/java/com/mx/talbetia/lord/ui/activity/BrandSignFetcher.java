package com.mx.talbetia.lord.ui.activity;

import storage.LocalStore;

class BrandSignFetcher implements Runnable {
    final BrandFragment fragment;

    BrandSignFetcher(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs off the main thread. BrandInfoLoader reads this value 800 ms after the thread
        // starts.
        fragment.requestSign = LocalStore.requestBrandInfo();
    }
}
