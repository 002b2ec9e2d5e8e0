// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the AndBase screens. The callers only use FragmentActivity's own API.
 */
public class AbActivity extends FragmentActivity {
}
