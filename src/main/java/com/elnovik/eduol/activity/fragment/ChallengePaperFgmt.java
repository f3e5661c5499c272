/*
 * Loads the challenge papers for one subcourse from the server and shows them in a ListView
 * through ChallengeListAdt. ChallengepagerLoading sends subcourseId through
 * IProblem.ProblemMethods when the network is up; resultCallback parses the reply into
 * apchallenges, copies a non-empty "msg" into the static ChallengeAct.gz_context and sets the
 * adapter. Offline, any list already loaded is bound again. The retained instance keeps subcourse
 * and apchallenges when the Activity is recreated.
 */
package com.elnovik.eduol.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.challenge.ChallengeAct;
import com.elnovik.eduol.activity.challenge.ChallengeListAdt;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.AppChallenge;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengePaperFgmt extends Fragment {
    Course subcourse;
    View view;
    ListView challenge_fmt_listview;
    List<AppChallenge> apchallenges;
    IProblem iproblem = new ProblemImpl();
    Map<String, String> pMap = null;
    /**
     * Errors and empty replies are ignored. The list is parsed from the "V" field only when
     * ReJsonStr returns 1, but "msg" is read either way.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String Response) {
            if (Response == null || Response.equals("")) {
                return;
            }
            if (EduolGetUtil.ReJsonStr(Response) == 1) {
                apchallenges = iproblem.AppChangelist(EduolGetUtil.ReJsonVstr(Response, "V"), false);
            }
            String msg = (String) EduolGetUtil.ReObjJsonStr(Response, "msg");
            if (msg != null && !msg.equals("")) {
                ChallengeAct.gz_context = msg;
            }
            if (apchallenges != null) {
                ChallengeListAdt challengeListAdt = new ChallengeListAdt(getActivity(),
                        apchallenges);
                challenge_fmt_listview.setAdapter(challengeListAdt);
            }
        }
    };

    /**
     * subcourse is set as a plain field, not through an argument Bundle; onCreateView loads data
     * only when it is set.
     */
    public ChallengePaperFgmt newInstance(Course subcourse) {
        ChallengePaperFgmt challengePaperFgmt = new ChallengePaperFgmt();
        challengePaperFgmt.subcourse = subcourse;
        return challengePaperFgmt;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained fragment keeps its fields across configuration changes instead of being
        // recreated.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.eduol_challenge_fagment, container, false);
        challenge_fmt_listview = (ListView) view.findViewById(R.id.challenge_fmt_listview);
        if (subcourse != null) {
            ChallengepagerLoading();
        }
        return view;
    }

    /**
     * subcourseId becomes 0 when subcourse is null. Online, the current list is cleared before the
     * request, so the old rows go away before the reply arrives.
     */
    public void ChallengepagerLoading() {
        pMap = new HashMap<>();
        int subcourseId = subcourse != null ? subcourse.getId() : 0;
        pMap.put("subcourseId", subcourseId + "");
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            if (apchallenges != null) {
                apchallenges.clear();
            }
            iproblem.ProblemMethods(BcdStatic.EduChangeList, pMap, resultCallback);
        } else if (apchallenges != null) {
            challenge_fmt_listview.setAdapter(new ChallengeListAdt(getActivity(), apchallenges));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
