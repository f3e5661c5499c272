/*
 * Shows the results of a vote as a dialog with no frame that the user cannot dismiss by touching
 * outside it. create() stores the vote entity in the arguments, onCreate() reads it back and
 * builds the list adapter, and onResume() fills the bound views from it. The only way out is the
 * cancel image, whose click dismisses the dialog.
 */
package com.elnovik.eduol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalrerex.sdk.module.BriefVoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.fragment.adapter.VoteResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票结果fragment
 *
 */

public class VoteResultFragment extends VoteBaseFragment implements View.OnClickListener {
    private static final String TAG = "tag";
    private VoteResultAdapter voteResultAdapter;
    /**
     * This starts as an empty list and is replaced by the entity's own list once an adapter is
     * built.
     */
    private List<BriefVoteEntity> briefVoteEntityList = new ArrayList<BriefVoteEntity>();
    private VotePubEntity votePubEntity;

    /**
     * The entity travels through the arguments Bundle rather than a constructor, so it is restored
     * when the system re-creates the fragment.
     */
    public static VoteResultFragment create(VotePubEntity votePubEntity) {
        VoteResultFragment fragment = new VoteResultFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, votePubEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        votePubEntity = (VotePubEntity) getArguments().getSerializable(TAG);
        // The adapter is built only when both the entity and its option list are present;
        // otherwise it stays null and showResult() tries again.
        if (votePubEntity != null && votePubEntity.getBriefVoteEntityList() != null) {
            briefVoteEntityList = votePubEntity.getBriefVoteEntityList();
            voteResultAdapter = new VoteResultAdapter(briefVoteEntityList, getActivity());
        }
        setStyle(STYLE_NO_FRAME, R.style.htVoteStyle);
        //点击外围不消失
        setCancelable(false);
    }

    @Override
    void initViewEvent() {
        // Only the cancel image gets a listener; onClick() ignores which view fired and always
        // dismisses.
        cancelImg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The results are refreshed on every resume, so the views are filled again each time the
        // dialog comes back to the foreground.
        showResult(votePubEntity);
    }

    private void showResult(VotePubEntity votePubEntity) {
        // Lazy fallback for the case where onCreate() could not build the adapter; here the entity
        // must be non-null.
        if(voteResultAdapter==null){
            briefVoteEntityList = votePubEntity.getBriefVoteEntityList();
            voteResultAdapter = new VoteResultAdapter(briefVoteEntityList, getActivity());
        }
        chooseLv.setAdapter(voteResultAdapter);
        // INVISIBLE rather than GONE hides the vote button but keeps its space in the layout,
        // since results can only be viewed here, not voted on.
        voteBtn.setVisibility(View.INVISIBLE);
        String title = votePubEntity.getTitle();
        // An empty title leaves the layout's existing text in place instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        foundersTv.setText(votePubEntity.getNickname());
        timeTv.setText(votePubEntity.getStartTime());
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
