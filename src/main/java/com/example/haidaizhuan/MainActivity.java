/*
 * Demo launcher screen: sets its layout, initialises the offer-wall SDK with the app key from
 * string resources, then wires five buttons to the offer screen, a user screen and three kinds of
 * ad.
 */
package com.example.haidaizhuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.SreenAdManager;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.floatad.AdFloatViewManager;

import com.myapp.points.om;

/** The launcher: starts the offer wall SDK and offers its screens and the ad SDK's ads. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs before any click handler is attached, so every om call from a button follows it.
		om.init(this, getString(R.string.offer_app_key));
		findViewById(R.id.haidai1).setOnClickListener(v -> om.showZhuamobOffer(this));
		findViewById(R.id.haidai2).setOnClickListener(v -> startActivity(new Intent(this, UserActivity.class)));
		findViewById(R.id.haidai3).setOnClickListener(v -> SreenAdManager.showAd(this, null));
		findViewById(R.id.haidai4).setOnClickListener(v -> new AppWallManager(this).showAppWall(null));
		// Each ad call is passed null for its second argument; the float ad is requested at the
		// 300x250 size.
		findViewById(R.id.haidai5).setOnClickListener(
				v -> AdFloatViewManager.getInstance().showAdFloatView(this, null, InterstitialSize.SIZE_300X250));
	}
}
