/*
 * Supplies a pager with one Page02Fragment per quiz entry, giving each page its QuizzesModels, the
 * mode and this adapter. Page count and titles come from the list, and getItemPosition lets
 * notifyDataSetChanged refresh and rebuild every page.
 */
package com.privivan.english1100.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.english1100.models.ExcelModels.QuizzesModels;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<QuizzesModels> lst_data;

    private int mode;

    /**
     * With this constructor the list stays null, so getCount reports 0 pages.
     */
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<QuizzesModels> lst_data, int mode) {
        super(fm);
        this.lst_data = lst_data;
        this.mode = mode;
    }



    @Override
    public int getCount() {
        return lst_data != null ? lst_data.size() : 0;
    }



    @Override
    public Fragment getItem(int position) {
        return new Page02Fragment(lst_data.get(position), mode, this);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The cast holds because getItem only ever creates Page02Fragment pages; update runs on
        // the old page before the pager discards it.
        Page02Fragment page = ((Page02Fragment) object);
        if (page != null) {
            page.update();
        }
        // Forces the pager to recreate pages on every data change
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab title is the question text of its entry.
        return lst_data.get(position).getQuestion();
    }

    @Override
    public float getPageWidth(int position) {
        return (super.getPageWidth(position));
    }



}
