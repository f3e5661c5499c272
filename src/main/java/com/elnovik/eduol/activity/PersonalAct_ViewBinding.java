/*
 * Connects the TextViews of the personal screen's layout to fields of a PersonalAct and routes
 * their clicks to that activity. The constructor looks up each view by resource id, stores most of
 * them in the activity's fields, and attaches a debounced click listener to sixteen of them. Every
 * listener forwards the clicked view to the single method target.Clicked. unbind() reverses this
 * once, clearing the activity's fields and detaching every listener; a second call throws.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

/**
 * Implements Unbinder so the activity can keep this object and release its views when it is torn
 * down.
 */
public class PersonalAct_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); unbind() uses null here to detect that it
   * already ran.
   */
  private PersonalAct target;

  /**
   * Each of these View fields keeps a clickable view so unbind() can remove its listener,
   * including the two views that have no matching field on the activity.
   */
  private View personallNameView;

  private View btnPersonlPView;

  private View btnPersonlFenView;

  private View btnPersonlXkbView;

  private View btnPersonlFeedView;

  private View btnPersonlExitView;

  private View btnPersonlPguView;

  private View btnPersonlVideosView;

  private View btnPersonlVipView;

  private View btnPersonlClearView;

  private View btnAboutView;

  private View personlShareView;

  private View btnServiceView;

  private View btnPrivateView;

  private View personallPerimgView;

  private View loginLneView;

  /**
   * Searches the activity's whole window decor view, so it only succeeds once the activity's
   * content view holds every required id.
   */
  @UiThread
  public PersonalAct_ViewBinding(PersonalAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id makes findRequiredView throw, and any view that is not a TextView makes the
   * cast helpers throw. The quoted description is used in that error message, so binding stops at
   * the first view that fails.
   */
  @UiThread
  public PersonalAct_ViewBinding(final PersonalAct target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped first so the same reference can both
    // be cast into the activity's field and kept here for unbinding.
    View view;
    // Bound as a field only, with no click handler, so it needs no entry among this class's View
    // fields.
    target.personall_intions = Utils.findRequiredViewAsType(source, R.id.personall_intions, "field 'personall_intions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personall_name, "field 'personall_name' and method 'Clicked'");
    target.personall_name = Utils.castView(view, R.id.personall_name, "field 'personall_name'", TextView.class);
    personallNameView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind() detaches it. The debouncing base class drops a click that arrives while an earlier
    // click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so Clicked must tell the sixteen sources apart from the
        // view it receives.
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_p, "field 'btn_personl_p' and method 'Clicked'");
    target.btn_personl_p = Utils.castView(view, R.id.btn_personl_p, "field 'btn_personl_p'", TextView.class);
    btnPersonlPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_fen, "field 'btn_personl_fen' and method 'Clicked'");
    target.btn_personl_fen = Utils.castView(view, R.id.btn_personl_fen, "field 'btn_personl_fen'", TextView.class);
    btnPersonlFenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_xkb, "field 'btn_personl_xkb' and method 'Clicked'");
    target.btn_personl_xkb = Utils.castView(view, R.id.btn_personl_xkb, "field 'btn_personl_xkb'", TextView.class);
    btnPersonlXkbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_feed, "field 'btn_personl_feed' and method 'Clicked'");
    target.btn_personl_feed = Utils.castView(view, R.id.btn_personl_feed, "field 'btn_personl_feed'", TextView.class);
    btnPersonlFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // Display-only field, like personall_intions, personall_vipimg and btn_personl_vsimg: these
    // four get no listener.
    target.btn_version_update = Utils.findRequiredViewAsType(source, R.id.btn_version_update, "field 'btn_version_update'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_personl_exit, "field 'btn_personl_exit' and method 'Clicked'");
    target.btn_personl_exit = Utils.castView(view, R.id.btn_personl_exit, "field 'btn_personl_exit'", TextView.class);
    btnPersonlExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_pgu, "field 'btn_personl_pgu' and method 'Clicked'");
    target.btn_personl_pgu = Utils.castView(view, R.id.btn_personl_pgu, "field 'btn_personl_pgu'", TextView.class);
    btnPersonlPguView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_videos, "field 'btn_personl_videos' and method 'Clicked'");
    target.btn_personl_videos = Utils.castView(view, R.id.btn_personl_videos, "field 'btn_personl_videos'", TextView.class);
    btnPersonlVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personl_vip, "field 'btn_personl_vip' and method 'Clicked'");
    target.btn_personl_vip = Utils.castView(view, R.id.btn_personl_vip, "field 'btn_personl_vip'", TextView.class);
    btnPersonlVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.personall_vipimg = Utils.findRequiredViewAsType(source, R.id.personall_vipimg, "field 'personall_vipimg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_personl_clear, "field 'btn_personl_clear' and method 'Clicked'");
    target.btn_personl_clear = Utils.castView(view, R.id.btn_personl_clear, "field 'btn_personl_clear'", TextView.class);
    btnPersonlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The id is btn_about but the activity field is personl_about, so a lookup error names the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.btn_about, "field 'personl_about' and method 'Clicked'");
    target.personl_about = Utils.castView(view, R.id.btn_about, "field 'personl_about'", TextView.class);
    btnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personl_share, "field 'personl_share' and method 'Clicked'");
    target.personl_share = Utils.castView(view, R.id.personl_share, "field 'personl_share'", TextView.class);
    personlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.btn_personl_vsimg = Utils.findRequiredViewAsType(source, R.id.btn_personl_vsimg, "field 'btn_personl_vsimg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btnService' and method 'Clicked'");
    target.btnService = Utils.castView(view, R.id.btn_service, "field 'btnService'", TextView.class);
    btnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private, "field 'btnPrivate' and method 'Clicked'");
    target.btnPrivate = Utils.castView(view, R.id.btn_private, "field 'btnPrivate'", TextView.class);
    btnPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // Click-only binding: the activity gets no field for this view, so the only reference is kept
    // here for unbind().
    view = Utils.findRequiredView(source, R.id.personall_perimg, "method 'Clicked'");
    personallPerimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // Same click-only pattern as personall_perimg, and the last listener attached.
    view = Utils.findRequiredView(source, R.id.login_lne, "method 'Clicked'");
    loginLneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so this.target can be cleared at once while the local is still
    // used to null the activity's fields.
    PersonalAct target = this.target;
    // A second unbind() finds this.target already null and fails here rather than touching views
    // that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen activity fields set in the constructor, including the display-only ones,
    // so the activity no longer holds the layout's views.
    target.personall_intions = null;
    target.personall_name = null;
    target.btn_personl_p = null;
    target.btn_personl_fen = null;
    target.btn_personl_xkb = null;
    target.btn_personl_feed = null;
    target.btn_version_update = null;
    target.btn_personl_exit = null;
    target.btn_personl_pgu = null;
    target.btn_personl_videos = null;
    target.btn_personl_vip = null;
    target.personall_vipimg = null;
    target.btn_personl_clear = null;
    target.personl_about = null;
    target.personl_share = null;
    target.btn_personl_vsimg = null;
    target.btnService = null;
    target.btnPrivate = null;

    // Detaching each listener removes the view's reference to the anonymous listener and, through
    // it, to the activity; nulling the field afterwards drops this binder's own hold on the view.
    personallNameView.setOnClickListener(null);
    personallNameView = null;
    btnPersonlPView.setOnClickListener(null);
    btnPersonlPView = null;
    btnPersonlFenView.setOnClickListener(null);
    btnPersonlFenView = null;
    btnPersonlXkbView.setOnClickListener(null);
    btnPersonlXkbView = null;
    btnPersonlFeedView.setOnClickListener(null);
    btnPersonlFeedView = null;
    btnPersonlExitView.setOnClickListener(null);
    btnPersonlExitView = null;
    btnPersonlPguView.setOnClickListener(null);
    btnPersonlPguView = null;
    btnPersonlVideosView.setOnClickListener(null);
    btnPersonlVideosView = null;
    btnPersonlVipView.setOnClickListener(null);
    btnPersonlVipView = null;
    btnPersonlClearView.setOnClickListener(null);
    btnPersonlClearView = null;
    btnAboutView.setOnClickListener(null);
    btnAboutView = null;
    personlShareView.setOnClickListener(null);
    personlShareView = null;
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
    btnPrivateView.setOnClickListener(null);
    btnPrivateView = null;
    personallPerimgView.setOnClickListener(null);
    personallPerimgView = null;
    // The sixteenth and final listener removal; these field-clearing and listener-removal steps do
    // not depend on each other's order.
    loginLneView.setOnClickListener(null);
    loginLneView = null;
  }
}
