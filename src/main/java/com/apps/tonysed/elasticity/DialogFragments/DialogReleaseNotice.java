package com.apps.tonysed.elasticity.DialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.tonysed.elasticity.BuildConfig;
import com.apps.tonysed.elasticity.R;

/**
 * The release note of this version, shown once per build from the home screen.
 */
public class DialogReleaseNotice extends AppNoticeDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getString(R.string.release_notice_title);
        content = getString(R.string.release_notice, BuildConfig.VERSION_NAME);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
