package com.mx.talbetia.lord.ui.activity;

import android.support.v4.app.FragmentActivity;

/** The app's pages: a FragmentActivity, so that a page can host fragments. */
public class BaseActivity extends FragmentActivity {
}
