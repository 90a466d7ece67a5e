/*
 * Lazily loaded fragment that inflates fragment_model, puts its MultiStateView into LOADING and
 * requests data the first time it becomes visible and whenever its retry button is pressed.
 */
package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class A_ModelFragment extends LazyLoadBaseFragment {


    public MultiStateView multiplestatusView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_model;
    }

    @Override
    public void initView(View mRootView) {
        multiplestatusView = mRootView.findViewById(R.id.multiplestatusView);

        // Starts in LOADING, so the loading view shows until something sets another state.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {


        }
    }

    private void bindUI() {


    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        // Loading waits for first visibility rather than view creation, so fragments that are
        // never shown make no request.
        getData();
    }

    private void getData() {


    }

}
