/*
 * Click listener that closes the floating ad by passing each click to its FloatAdView's hideSelf.
 */
package cn.ralrinor.android.floatad.events;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {

    final FloatAdView controller;

    AdCloseClickListener(FloatAdView c) {
        controller = c;
    }

    @Override
    public void onClick(View v) {
        controller.hideSelf();
    }
}
