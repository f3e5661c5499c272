/*
 * Extends BaseActivity so that onCreate, after the base setup, builds a Dagger graph from the
 * application, injects this activity and then binds its views with ButterKnife, in that order.
 */
package com.elnovik.eduol.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elnovik.eduol.DemoApplication;

import dagger.ObjectGraph;

import java.util.ArrayList;

public class InjectBaseActivity extends BaseActivity {
    private ObjectGraph activityScopeGraph;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependency();
        injectViews();
    }

    private void injectDependency() {
        activityScopeGraph = ((DemoApplication) getApplication()).addModuleToGraph(new ArrayList<Object>());
        activityScopeGraph.inject(this);
    }

    private void injectViews() {
        ButterKnife.bind(this);
    }

}
