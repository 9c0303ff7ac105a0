/*
 * Renders the launcher at a fixed 320 by 470 pixels with native graphics, prints the visible texts
 * and saves the drawing as a PNG. It waits for rows in the weekends list, counted with
 * LauncherTest.rows, then measures, lays out and draws the decor view in that order. print walks
 * the same decor view that is drawn, so the printed texts belong to the saved picture.
 */
package cn.teltenex.doug;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.teltenex.doug.activity.activity_Menu2;

/**
 * The start command (README): opens the launcher against the server stand-in, prints the texts it shows
 * and writes a picture of it to target/start.png. Not one of the tests (run by name only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		activity_Menu2 menu = Robolectric.buildActivity(activity_Menu2.class).setup().get();
		View root = menu.getWindow().getDecorView();
		// The list is looked up again on every check, on the launcher's current child activity
		// rather than on the launcher itself.
		waitUntil(() -> LauncherTest.rows((android.widget.ListView) menu.getCurrentActivity().findViewById(R.id.list_weekends)) > 0);
		// EXACTLY specs force the decor view to the same 320 by 470 as the bitmap, so the drawing
		// covers the whole picture.
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 470);
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so FileOutputStream throws if target does
		// not exist. try-with-resources closes the stream after compress.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/start.png");
	}

	/**
	 * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
	 * with its whole subtree. Buttons and EditTexts are printed too, since they extend TextView.
	 * Empty texts are left out.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
