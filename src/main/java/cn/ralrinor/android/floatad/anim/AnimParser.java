package cn.ralrinor.android.floatad.anim;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses an ad's animation script into steps, each a list of items that start together.
 * Steps are separated by ';', items by '|'; an item is "type,duration[,args]":
 * 10,ms,dx,dy moves the window by dx,dy dp; 12,ms pauses; any other type, "type,ms,file",
 * shows the ad's file for ms. Items that don't parse are left out.
 */
class AnimParser {
	List parse(String script) {
		List steps = new ArrayList();
		// The fields are split on commas after trimming, so an item like "10,500,4,0" becomes type
		// 10 with data {500,4,0}.
		for (String step : script.split(";")) {
			List items = new ArrayList();
			for (String text : step.split("\\|")) {
				String[] f = text.trim().split(",");
				try {
					AnimItem item = new AnimItem(Integer.parseInt(f[0]), Arrays.copyOfRange(f, 1, f.length));
					// Called only so a bad duration throws here and the item is dropped at parse
					// time rather than when played.
					item.getDuration();
					if (item.getType() == 10) {
						// f[2] and f[3] are dx and dy, which are data[1] and data[2] once the type
						// is stripped.
						Integer.parseInt(f[2]);
						Integer.parseInt(f[3]);
					}
					items.add(item);
				} catch (RuntimeException e) {
					// not an item
				}
			}
			// Steps with no valid item are dropped, so there may be fewer steps than ';' parts.
			if (!items.isEmpty()) {
				steps.add(items);
			}
		}
		return steps;
	}
}
