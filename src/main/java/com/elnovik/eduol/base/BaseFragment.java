package com.elnovik.eduol.base;

import android.support.v4.app.Fragment;

/**
 * Support Fragment base of BaseLazyFragment. It adds nothing; the lazy loading lives in the
 * subclass.
 */
public class BaseFragment extends Fragment {
}
