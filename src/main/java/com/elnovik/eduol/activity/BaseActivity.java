package com.elnovik.eduol.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Plain FragmentActivity base for InjectBaseActivity and BasicHtActivity. Unlike
 * base.BaseActivity it sets no content view and binds nothing; subclasses do both themselves.
 */
public class BaseActivity extends FragmentActivity {
}
