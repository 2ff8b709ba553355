package cn.ralrinor.android.appwall.base;

import android.app.Activity;

/** Base of the SDK's Activity (SpotActivity, InterstitialActivity, AdActivity). */
public class BaseActivity extends Activity {
}
