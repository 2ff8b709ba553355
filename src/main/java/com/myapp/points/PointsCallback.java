/*
 * GetPoints subclass built from the context alone, whose onGetPoints does nothing.
 */
package com.myapp.points;

import android.content.Context;

class PointsCallback extends GetPoints {

	PointsCallback(oa activity, Context context) {
		super(context);
	}

	@Override
	public void onGetPoints(int points) {
	}

}
