package com.example.haidaizhuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.myapp.points.om;

/** The launcher: starts the offer wall SDK and offers its screens. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		om.init(this, getString(R.string.offer_app_key));
		findViewById(R.id.haidai1).setOnClickListener(v -> om.showZhuamobOffer(this));
		findViewById(R.id.haidai2).setOnClickListener(v -> startActivity(new Intent(this, UserActivity.class)));
	}
}
