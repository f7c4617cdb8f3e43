package com.evdavan.tj.util.tab;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab row that shows one fragment per tab inside a host fragment. Each tab's fragment is created
 * the first time its tab is selected and is then hidden and shown again, so it keeps its state.
 */
public class FragmentHostTabGroup extends BaseTabGroup {

    private FragmentManager mFragmentManager;
    private Context mContext;
    private int mContainerId;
    private final List<Class<? extends Fragment>> mTabClasses = new ArrayList<>();
    private final List<Bundle> mTabArgs = new ArrayList<>();
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public FragmentHostTabGroup(Context context) {
        super(context);
    }

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the tab fragments in the view with id containerId inside host's layout, through the
     * host's child fragment manager. 0 means the container with the framework id
     * android.R.id.tabcontent.
     */
    public void setupInFragment(Fragment host, int containerId) {
        mFragmentManager = host.getChildFragmentManager();
        mContext = host.getContext();
        mContainerId = containerId == 0 ? android.R.id.tabcontent : containerId;
    }

    /**
     * Adds the fragment for the next tab position; args become its arguments (may be null).
     */
    public void addTab(Class<? extends Fragment> clazz, Bundle args) {
        mTabClasses.add(clazz);
        mTabArgs.add(args);
    }

    @Override
    protected void onTabSelected(int lastPosition, int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mTabClasses.size(); i++) {
            // Kept here as well, because an added fragment is found by tag only once the
            // transaction has run. The tag finds the fragments restored after a recreation.
            Fragment fragment = mFragments.get(i);
            if (fragment == null) {
                fragment = mFragmentManager.findFragmentByTag(tag(i));
                mFragments.put(i, fragment);
            }
            if (i == position) {
                if (fragment == null) {
                    fragment = Fragment.instantiate(mContext, mTabClasses.get(i).getName(), mTabArgs.get(i));
                    mFragments.put(i, fragment);
                    transaction.add(mContainerId, fragment, tag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Tab changes also come from events, which may arrive after the state was saved. The
        // change runs at once, so an event posted right after it (153 after 41) finds the tab's
        // fragment.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    private String tag(int position) {
        return "tab_" + position;
    }
}
