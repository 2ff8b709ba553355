package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;

import java.util.Arrays;

/** Screen and device helpers. */
public class DensityUtil {
	/** dp to px, rounded: (int) (dp * density + 0.5f). */
	public static int dpToPx(Context context, float dp) {
		// Example: 10 dp at density 1.5 gives (int) (15.0 + 0.5) = 15. At 1.33 it gives (int) 13.8
		// = 13.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A size in px as the sp value that setTextSize takes. */
	public static float scaleTextSize(Context context, float px) {
		// Example: 30 px at scaledDensity 1.5 gives 20, which setTextSize(20) shows as 30 px
		// again.
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** True when the app's manifest asks for the permission. */
	public static boolean hasPermission(Context context, String permission) {
		// Only the manifest request is checked, not whether the permission was granted. A failed
		// lookup counts as not asked.
		try {
			String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			return requested != null && Arrays.asList(requested).contains(permission);
		} catch (Exception e) {
			return false;
		}
	}

	/** Vibrates for ms milliseconds as feedback. */
	public static void vibrate(Context context, long ms) {
		try {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
		} catch (Exception e) {
			AdLog.e("", "vibrate", e);
		}
	}

	/** Opens the dialer with the number. */
	public static void callPhone(Context context, String number) {
		// ACTION_DIAL needs no call permission; the user places the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void shareContent(Context context, String mime, String title, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_TEXT, text);
		// Wrapped in a chooser with NEW_TASK so a non-Activity context can start it.
		context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
