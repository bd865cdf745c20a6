/*
 * Supplies three fragment pages to a view pager, building each fragment the first time its
 * position is requested and returning the same instance afterwards; any position outside 0 to 2
 * gets the first page's fragment.
 */
package com.lib.adapter.recycler;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrirex.activity.common.BaseFragment;
import com.lib.fragment.FindPassFragment;
import com.lib.fragment.LoginFragment;
import com.lib.fragment.RegisterFragment;

public class LoginPagerAdapter extends FragmentPagerAdapter {
    private LoginFragment mLogin;
    private FindPassFragment mFindPass;
    private RegisterFragment mRegister;
    /**
     * Holds the position of the most recent getItem call, which FragmentPagerAdapter makes when it
     * needs to create the fragment for a page.
     */
    private int currentIndex = 0;

    public LoginPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int pos) {
        currentIndex = pos;
        BaseFragment ft;
        switch (pos) {
            case 0: {
                if (mLogin == null) {
                    mLogin = new LoginFragment();
                }
                ft = mLogin;
                break;
            }
            case 1: {
                if (mFindPass == null) {
                    mFindPass = new FindPassFragment();
                }
                ft = mFindPass;
                break;
            }
            case 2: {
                if (mRegister == null) {
                    mRegister = new RegisterFragment();
                }
                ft = mRegister;
                break;
            }
            // Falls back to the same cached fragment as position 0.
            default: {
                if (mLogin == null) {
                    mLogin = new LoginFragment();
                }
                ft = mLogin;
                break;
            }
        }
        return ft;
    }

    public int getSelectedIndex() {
        return currentIndex;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching cases 0 to 2 in getItem.
        return 3;
    }
}
