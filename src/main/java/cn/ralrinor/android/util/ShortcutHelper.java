package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import cn.ralrinor.android.AdActivity;

/** Home-screen shortcuts of float ads. */
public class ShortcutHelper {
	/**
	 * Asks the launcher for a shortcut named name that opens the ad's local page target in
	 * AdActivity; its icon is the preloaded image of iconUrl, 48 dp at density.
	 */
	public static void addShortcut(Context context, String name, String iconUrl, String target, float density,
			boolean duplicate) {
		Intent open = new Intent(context, AdActivity.class).setAction("OPEN_HTML5_MODE_OK_FloatAd")
				.putExtra("url", "file://" + target);
		Bitmap icon = BitmapLoader.getCachedBitmap(context, iconUrl);
		if (icon != null)
			icon = Bitmap.createScaledBitmap(icon, (int) (48 * density), (int) (48 * density), true);
		if (Build.VERSION.SDK_INT >= 26) {
			// The id comes from the name, so the same name requests the same pinned shortcut.
			// duplicate has no effect on this path.
			ShortcutInfo.Builder b = new ShortcutInfo.Builder(context, "aduu_" + name).setShortLabel(name)
					.setIntent(open);
			if (icon != null)
				b.setIcon(Icon.createWithBitmap(icon));
			context.getSystemService(ShortcutManager.class).requestPinShortcut(b.build(), null);
			return;
		}
		// Before API 26, the launcher broadcast is used instead. With "duplicate" false, launchers
		// are asked not to add a second shortcut of the same name.
		Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, name).putExtra(Intent.EXTRA_SHORTCUT_INTENT, open)
				.putExtra("duplicate", duplicate);
		if (icon != null)
			add.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		context.sendBroadcast(add);
	}
}
