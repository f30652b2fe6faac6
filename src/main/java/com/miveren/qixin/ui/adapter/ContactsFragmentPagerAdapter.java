/*
 * Serves a list of PagerFragment pages to a ViewPager, and each tab takes its title from its
 * page's getTitle.
 */
package com.miveren.qixin.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miveren.qixin.ui.fragment.PagerFragment;

import java.util.List;

/** The pages of a contact picker, each titled by its page. */
public class ContactsFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, and positions index straight into it, so its order is the tab order.
     */
    private final List<PagerFragment> fragments;

    public ContactsFragmentPagerAdapter(FragmentManager fm, List<PagerFragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
