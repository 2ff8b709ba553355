/*
 * Builds the two-state icons used by the ad toolbar buttons. Each of the six factories loads a
 * normal and a pressed PNG through ResourceLoader and swallows any exception for each image
 * separately. It then registers both images in a fresh StateListDrawable under the same six state
 * specs, in the same order. Only the file names differ between factories, so a change to the state
 * table has to be made in all six.
 */
package cn.ralrinor.android.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cn.ralrinor.android.util.ResourceLoader;

/**
 * <p>
 * 该类功能为动态加载顶部的图标，失败情况下不做处理。
 */
@SuppressWarnings("deprecation")
public class NavigationIcons {
    /**
     * 创建返回按钮的图标。 从资源目录加载图标，加载失败时对应图标为 null。
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createBackIcon(Context context) {
        // Each image is loaded in its own try block, so a failure on the pressed image does not
        // discard the normal one, and vice versa.
        Drawable drawable, press_drawable;
        try {
            drawable = ResourceLoader.loadDrawable(context, "aduu_res/1_navigation_back.png");
        } catch (Exception e) {
            drawable = null;
        }

        try {
            press_drawable = ResourceLoader.loadDrawable(context, "aduu_res/1_navigation_back_p.png");
        } catch (Exception e) {
            press_drawable = null;
        }

        // A new drawable is built on every call, so two buttons never share one instance or its
        // current state.
        StateListDrawable background = new StateListDrawable();

        // StateListDrawable picks the first entry whose spec is fully contained in the view's
        // current states, so order matters: the plain {enabled} entry at index 2 must stay after
        // the pressed and focused entries, or it would match a pressed button first.
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{android.R.attr.state_selected};

        // Only the plain {enabled} entry uses the normal image; every other match shows the
        // pressed one. Example: an enabled, idle, unfocused button fails entries 0 and 1 and hits
        // entry 2, the normal image; pressing it makes entry 0 match first. A disabled button in a
        // focused window skips entries 0 to 3 and lands on entry 4, showing the pressed image.
        background.addState(states[0], press_drawable);
        background.addState(states[1], press_drawable);
        background.addState(states[2], drawable);
        background.addState(states[3], press_drawable);
        background.addState(states[4], press_drawable);
        background.addState(states[5], press_drawable);
        return background;
    }

    /**
     * 创建前进按钮的图标。 从资源目录加载图标，加载失败时对应图标为 null。
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createForwardIcon(Context context) {
        // Same two independent loads as createBackIcon, using the forward file names.
        Drawable drawable, press_drawable;
        try {
            drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/1_navigation_forward.png");
        } catch (Exception e) {
            drawable = null;
        }

        try {
            press_drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/1_navigation_forward_p.png");
        } catch (Exception e) {
            press_drawable = null;
        }

        StateListDrawable background = new StateListDrawable();

        // Same six specs in the same order as createBackIcon.
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        // An enabled forward button that has focus but is not pressed matches this entry before
        // the plain enabled one, so it already shows the pressed image.
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{android.R.attr.state_selected};

        background.addState(states[0], press_drawable);
        background.addState(states[1], press_drawable);
        background.addState(states[2], drawable);
        background.addState(states[3], press_drawable);
        background.addState(states[4], press_drawable);
        background.addState(states[5], press_drawable);
        return background;
    }

    /**
     * 创建刷新按钮的图标。 从资源目录加载图标，加载失败时对应图标为 null。
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createRefreshIcon(Context context) {
        // Same two independent loads as the other factories, using the refresh file names.
        Drawable drawable, press_drawable;
        try {
            drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/1_navigation_refresh.png");
        } catch (Exception e) {
            drawable = null;
        }

        try {
            press_drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/1_navigation_refresh_p.png");
        } catch (Exception e) {
            press_drawable = null;
        }

        StateListDrawable background = new StateListDrawable();

        // Same table as createBackIcon; entry 5 only matters for a disabled, selected button whose
        // window has no focus, since every earlier entry needs enabled or window focus.
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{android.R.attr.state_selected};

        background.addState(states[0], press_drawable);
        background.addState(states[1], press_drawable);
        background.addState(states[2], drawable);
        background.addState(states[3], press_drawable);
        background.addState(states[4], press_drawable);
        background.addState(states[5], press_drawable);
        return background;
    }

    /**
     * 创建浏览器按钮的图标。 从资源目录加载图标，加载失败时对应图标为 null。
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createWebSiteIcon(Context context) {
        // Same loading pattern, using the web-site file names.
        Drawable drawable, press_drawable;
        try {
            drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/7_location_web_site.png");
        } catch (Exception e) {
            drawable = null;
        }

        try {
            press_drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/7_location_web_site_p.png");
        } catch (Exception e) {
            press_drawable = null;
        }

        StateListDrawable background = new StateListDrawable();

        // Same table again; a focused, enabled site button matches entry 1 before entry 2 and
        // shows the pressed image.
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{android.R.attr.state_selected};

        background.addState(states[0], press_drawable);
        background.addState(states[1], press_drawable);
        background.addState(states[2], drawable);
        background.addState(states[3], press_drawable);
        background.addState(states[4], press_drawable);
        background.addState(states[5], press_drawable);
        return background;
    }

    /**
     * 创建关闭按钮的图标。 从资源目录加载图标，加载失败时对应图标为 null。
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createCancelIcon(Context context) {
        // Same loading pattern, using the cancel file names, which are spelled with hyphens.
        Drawable drawable, press_drawable;
        try {
            drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/1-navigation-cancel.png");
        } catch (Exception e) {
            drawable = null;
        }

        try {
            press_drawable = ResourceLoader.loadDrawable(context,
                    "aduu_res/1-navigation-cancel_p.png");
        } catch (Exception e) {
            press_drawable = null;
        }

        StateListDrawable background = new StateListDrawable();

        // Same table as the other factories, with the normal image only under the plain {enabled}
        // entry.
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{android.R.attr.state_selected};

        background.addState(states[0], press_drawable);
        background.addState(states[1], press_drawable);
        background.addState(states[2], drawable);
        background.addState(states[3], press_drawable);
        background.addState(states[4], press_drawable);
        background.addState(states[5], press_drawable);
        return background;
    }

    /**
     * 创建语音按钮的图标。
     * 从资源目录加载图标，加载失败时对应图标为 null。
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createMicIcon(Context context) {
        // Same loading pattern, using the mic file names.
        Drawable drawable, press_drawable;
        try {
            drawable = ResourceLoader.loadDrawable(context, "aduu_res/10-device-access-mic.png");
        } catch (Exception e) {
            drawable = null;
        }

        try {
            press_drawable = ResourceLoader.loadDrawable(context, "aduu_res/10-device-access-mic_p.png");
        } catch (Exception e) {
            press_drawable = null;
        }

        StateListDrawable background = new StateListDrawable();

        // Same table as the other factories; AdToolbar only shows this icon for ad type 1.
        int[][] states = new int[6][];
        states[0] = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[] {android.R.attr.state_enabled};
        states[3] = new int[] {android.R.attr.state_focused, android.R.attr.state_window_focused};
        states[4] = new int[] {android.R.attr.state_window_focused};
        states[5] = new int[] {android.R.attr.state_selected};

        background.addState(states[0], press_drawable);
        background.addState(states[1], press_drawable);
        background.addState(states[2], drawable);
        background.addState(states[3], press_drawable);
        background.addState(states[4], press_drawable);
        background.addState(states[5], press_drawable);
        return background;
    }
}
