package com.example.haidaizhuan;

import net.miidiwall.SDK.MyWallActivity;

/**
 * Adds no behaviour of its own; the whole screen comes from MyWallActivity.
 */
public class UserActivity extends MyWallActivity {

	

}
