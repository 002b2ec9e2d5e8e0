package com.prinotro.app.ui;

import android.app.Activity;

/**
 * 界面基类：应用中普通界面的父类
 */
public class BaseActivity extends Activity {

}
