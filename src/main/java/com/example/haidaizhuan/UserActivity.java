package com.example.haidaizhuan;

import com.myapp.points.oa;

/**
 * Adds no behaviour of its own; the whole screen comes from oa.
 */
public class UserActivity extends oa {

	

}
