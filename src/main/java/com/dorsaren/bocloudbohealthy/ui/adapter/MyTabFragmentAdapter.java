/*
 * Backs a FragmentPagerAdapter with a fragment list and a title array that callers supply after
 * construction. setFragments must run before getCount, getItem or addFragment, because the list
 * field starts out null. Titles are read at the same positions as the fragments.
 */
package com.dorsaren.bocloudbohealthy.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyTabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragments;
    private String[] titleArray;

    public MyTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return listFragments.get(i);
    }

    public void addFragment(Fragment fragment) {
        listFragments.add(fragment);
    }

    /**
     * Stores the caller's list itself, so addFragment and any later changes the caller makes act
     * on that same list.
     */
    public void setFragments(List<Fragment> fragments){
        this.listFragments = fragments;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }

    /**
     * The array must hold at least as many titles as there are fragments, because getPageTitle
     * indexes it directly.
     */
    public void setTitlesArr(String[] titles){
        this.titleArray = titles;
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    /**
     * The body is empty and the base behaviour is not run, so pages that move out of range are not
     * detached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
