package com.myapp.points;

import android.content.Context;

import com.myapp.jfq.offer.OfferConfig;

/** Hands the stored points balance to onGetPoints when created. */
public abstract class GetPoints {

	public GetPoints(Context context) {
		// Runs inside the constructor, before a subclass's own fields are initialised. If nothing
		// is stored, the balance is 0.
		onGetPoints(context.getSharedPreferences(OfferConfig.prefsName, Context.MODE_PRIVATE)
				.getInt(OfferConfig.coinsKey, 0));
	}

	public abstract void onGetPoints(int points);
}
