/*
 * Supplies a pager with one PageDictationFragment per quiz entry, handing each page its index, its
 * QuizzesModels, the shared title and this adapter. Count and titles come from the list, and
 * getItemPosition refreshes each page and forces it to be rebuilt whenever notifyDataSetChanged is
 * called.
 */
package com.privivan.english1100.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.english1100.models.DictationResultModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;

import java.util.List;

public class FragmentDictationAdapter extends FragmentStatePagerAdapter {
    private List<QuizzesModels> lst_data;
    private String title;


    /**
     * With this constructor the list stays null, so getCount reports 0 pages.
     */
    public FragmentDictationAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentDictationAdapter(FragmentManager fm, List<DictationResultModels> extraList, List<QuizzesModels> lst_data, int pageSize, String title) {
        super(fm);
        this.lst_data = lst_data;
        this.title = title;
    }



    @Override
    public int getCount() {
        return lst_data != null ? lst_data.size() : 0;
    }





    @Override
    public Fragment getItem(int position) {
        // Each call builds a new page, and the pager position is passed through unchanged as the
        // page index.
        return new PageDictationFragment(position,lst_data.get(position) ,title, this);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The cast holds because getItem only creates PageDictationFragment pages.
        PageDictationFragment page = ((PageDictationFragment) object);
        if (page != null) {
            page.update();
        }
        // Forces the pager to recreate pages on every data change
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return lst_data.get(position).getQuestion();
    }



}
