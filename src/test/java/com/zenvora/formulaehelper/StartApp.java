/*
 * Launches one chosen launcher activity under Robolectric with native graphics, prints the visible
 * texts and loaded pages of its first screen and saves it as a PNG, plus any open dialog. The
 * activity name and the device qualifiers come from system properties, with MainActivityFree on a
 * portrait xhdpi phone by default.
 */
package com.zenvora.formulaehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts one launcher build as a user would and shows its first screen: prints the texts on it
 * and writes target/screen.png (and target/dialog.png when a dialog is open). Not a test of its
 * own; the README's start command runs it:
 * -Dactivity=MainActivityFree|MainActivity|MainActivityTrial (MainActivityFreeToFull is enabled
 * by the purchase in MainActivityFree; while it is disabled nothing is started, as on a launcher)
 * -Dqualifiers=w360dp-h640dp-port (phone) | sw600dp-w800dp-h1280dp-land (tablet) ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@SuppressWarnings("unchecked")
	@Test
	public void start() throws Exception {
		// Qualifiers are set before the activity is built so its resources resolve for that
		// device.
		RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-port-xhdpi"));
		// The property holds a simple class name resolved in this class's package; an unknown name
		// throws ClassNotFoundException.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "."
				+ System.getProperty("activity", "MainActivityFree"));
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), launcher);
		// In the DEFAULT state the manifest decides, read with MATCH_DISABLED_COMPONENTS so a
		// disabled entry is still found; any other state counts only when it is ENABLED, and a
		// disabled launcher returns before anything starts.
		int state = pm.getComponentEnabledSetting(component);
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
				? !pm.getActivityInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS).enabled
				: state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			System.out.println(launcher.getSimpleName()
					+ " is disabled: it is enabled by buying the full version in MainActivityFree");
			return;
		}
		Activity activity = Robolectric.buildActivity(launcher).setup().get();
		// Half a second of looper time lets delayed start-up work, such as a dialog, appear before
		// the screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		System.out.println("== " + launcher.getSimpleName() + " " + RuntimeEnvironment.getQualifiers());
		if (activity.getActionBar() != null) {
			System.out.println("action bar: " + activity.getActionBar().getTitle() + " / "
					+ activity.getActionBar().getSubtitle());
		}
		print(activity.getWindow().getDecorView(), "");
		save(activity.getWindow().getDecorView(), "target/screen.png");
		// Only the latest dialog is considered, and only while it still shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
			save(dialog.getWindow().getDecorView(), "target/dialog.png");
		}
	}

	private static void print(View view, String indent) {
		// isShown is false when the view or any ancestor is hidden, so hidden subtrees print
		// nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println(indent + "page: " + shadowOf((WebView) view).getLastLoadedUrl());
		}
		// Empty texts are skipped so no blank lines are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	private static void save(View view, String path) throws Exception {
		// Width and height are at least 1 because createBitmap rejects zero; a view that was never
		// laid out still gives a 1×1 picture.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + path);
	}
}
