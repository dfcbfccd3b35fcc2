package com.zentenia.ist.app;

import com.fennetro.core.base.BaseFragment;

/**
 * Base of the app's tab fragments. Fragments with @Subscribe methods register on EventBus
 * themselves.
 */
public abstract class XFragment extends BaseFragment {
}
