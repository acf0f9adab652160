package com.lu.ringbannermulw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A pager tab that loads its content when it is shown: lazyLoad runs each time the pager makes it
 * the current tab, and once it has its activity if it was made current before that.
 */
public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser && getActivity() != null) {
			lazyLoad();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
