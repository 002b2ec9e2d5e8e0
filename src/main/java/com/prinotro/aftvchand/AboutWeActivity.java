/*
 * Shows a static about page by loading a bundled HTML asset into the layout's WebView, and uses a
 * text view as a back control that closes the activity.
 */
package com.prinotro.aftvchand;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class AboutWeActivity extends Activity {

	TextView about_return;

	WebView textcontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aboutwe);

			about_return = (TextView) findViewById(R.id.about_return);
			// Tapping the return label finishes this activity, so the user lands back on whichever
			// screen started it.
			about_return.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					AboutWeActivity.this.finish();

				}
			});
			textcontent = (WebView) findViewById(R.id.contact_txt_aboutwe);
			textcontent
					.loadUrl("file:///android_asset/aboutwe.html");

	}

	/**
	 * Returning true is what makes the inflated about_we menu appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_we, menu);
		return true;
	}

}
