/*
 * Links MainActivity's annotated fields to views in its layout and sends clicks on four of them to
 * MainActivity.Clicked. The one-argument constructor searches the window's decor view. The
 * two-argument one finds each required view, casts it to the field's type and keeps each clickable
 * view so unbind can detach its listener. unbind clears the target first, then nulls every bound
 * field and removes the four click listeners. A second unbind throws IllegalStateException.
 */
package com.elnovik.eduol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private MainActivity target;

	private View view2131231223;
	private View view2131231221;
	private View view2131231220;
	private View view2131231431;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

		// Throws if the id is missing from the layout or the view has another type, naming the
		// field in the message.
		target.btn_rG = Utils.findRequiredViewAsType(source, R.id.bottomRg,
				"field 'btn_rG'", RadioGroup.class);
		target.btn_class = Utils.findRequiredViewAsType(source,
				R.id.btn_class, "field 'btn_class'", RadioButton.class);
		View view;
		view = Utils.findRequiredView(source, R.id.indexall_zx,
				"field 'indexall_zx' and method 'Clicked'");
		target.indexall_zx = Utils.castView(view, R.id.indexall_zx,
				"field 'indexall_zx'", TextView.class);
		view2131231223 = view;
		// DebouncingOnClickListener filters rapid repeat clicks before calling Clicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.Clicked(clicked);
			}
		});
		target.btn_persnal = Utils.findRequiredViewAsType(source,
				R.id.btn_persnal, "field 'btn_persnal'", RadioButton.class);
		view = Utils.findRequiredView(source, R.id.indexall_switch,
				"field 'indexall_switch' and method 'Clicked'");
		target.indexall_switch = Utils.castView(view, R.id.indexall_switch,
				"field 'indexall_switch'", TextView.class);
		view2131231221 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.Clicked(clicked);
			}

		});
		view = Utils.findRequiredView(source, R.id.indexall_cousename,
				"field 'indexall_cousename' and method 'Clicked'");
		target.indexall_cousename = Utils.castView(view,
				R.id.indexall_cousename, "field 'indexall_cousename'",
				TextView.class);
		view2131231220 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.Clicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.now_wx,
				"field 'now_wx' and method 'Clicked'");
		target.now_wx = Utils.castView(view, R.id.now_wx, "field 'now_wx'",
				ImageView.class);
		view2131231431 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.Clicked(clicked);
			}
		});
		// A plain View field needs no cast.
		target.indexall_topbgview = Utils.findRequiredView(source,
				R.id.indexall_topbg, "field 'indexall_topbgview'");
		target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
	}

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

		target.btn_rG = null;
		target.btn_class = null;
		target.indexall_zx = null;
		target.btn_persnal = null;
		target.indexall_switch = null;
		target.indexall_cousename = null;
		target.now_wx = null;
		target.indexall_topbgview = null;
		target.main = null;

		// The views kept in their own fields are still reachable here after the target's fields
		// have been nulled.
		view2131231223.setOnClickListener(null);
		view2131231223 = null;
		view2131231221.setOnClickListener(null);
		view2131231221 = null;
		view2131231220.setOnClickListener(null);
		view2131231220 = null;
		view2131231431.setOnClickListener(null);
		view2131231431 = null;
	}
}
