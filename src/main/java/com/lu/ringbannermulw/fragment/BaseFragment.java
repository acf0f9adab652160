package com.lu.ringbannermulw.fragment;

import android.support.v4.app.Fragment;

/**
 * A pager tab that loads its content when it is shown: the pager marks the current tab visible,
 * and lazyLoad runs each time that happens.
 */
public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
