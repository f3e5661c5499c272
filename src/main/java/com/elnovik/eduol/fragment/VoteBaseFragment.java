/*
 * Base dialog that inflates fragment_vote, runs ButterKnife.bind on it and then calls the
 * subclass's initViewEvent before returning the view. The Unbinder that bind returns is released
 * in onDestroyView.
 */
package com.elnovik.eduol.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 投票弹窗基类: inflates the vote layout, binds its views, then lets the subclass wire its events.
 */
public abstract class VoteBaseFragment extends DialogFragment {
    ImageView cancelImg;
    TextView foundersTv;
    TextView timeTv;
    TextView titleTv;
    Button voteBtn;
    ListView chooseLv;
    LinearLayout llVoteBody;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Called after bind, so whatever bind sets up is ready for the subclass. It runs on each
        // view creation, so listeners are wired again every time.
        initViewEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Package-private, so subclasses must be in this package to override it.
     */
    abstract void initViewEvent();
}
