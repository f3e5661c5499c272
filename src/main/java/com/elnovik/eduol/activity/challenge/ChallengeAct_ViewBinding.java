/*
 * Connects ChallengeAct's annotated fields and its clicked handler to views found under a root
 * view, and undoes that in unbind. The constructor looks up each view by id, failing when one is
 * missing or of the wrong type, and stores it on the target. The back and rule buttons also get a
 * debouncing listener that forwards to clicked, and their views are kept here. unbind may run
 * once: it clears the target's fields and both listeners, and a second call throws.
 */
package com.elnovik.eduol.activity.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;

public class ChallengeAct_ViewBinding implements Unbinder {
    private ChallengeAct target;

    private View challengeBackView;
    private View challengeGzView;

    @UiThread
    public ChallengeAct_ViewBinding(ChallengeAct target) {
        // With no root given, the activity's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChallengeAct_ViewBinding(final ChallengeAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.challenge_back, "field 'challenge_back' and method 'clicked'");
        target.challenge_back = view;
        // Kept apart from the target's field so that unbind can still remove the listener after
        // that field is nulled.
        challengeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.challenge_gz, "field 'challenge_gz' and method 'clicked'");
        // Found as a plain View first so the listener can be attached, then cast to TextView for
        // the field.
        target.challenge_gz = Utils.castView(view, R.id.challenge_gz, "field 'challenge_gz'", TextView.class);
        challengeGzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.paperseltype_view = Utils.findRequiredView(source, R.id.paperseltype_view, "field 'paperseltype_view'");
        target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
        target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeAct target = this.target;
        // A null target means unbind already ran; throwing stops a second pass over views whose
        // references are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.challenge_back = null;
        target.challenge_gz = null;
        target.paperseltype_view = null;
        target.shade_left = null;
        target.shade_right = null;

        challengeBackView.setOnClickListener(null);
        challengeBackView = null;
        challengeGzView.setOnClickListener(null);
        challengeGzView = null;
    }
}
