package com.prinotro.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prinotro.app.ui.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the launcher activity, pointed at the school server named by
 * -Dserver.url, and writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppConfig.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("server_url", System.getProperty("server.url", "http://127.0.0.1:8080")).commit();
		View decor = Robolectric.setupActivity(Login.class).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
