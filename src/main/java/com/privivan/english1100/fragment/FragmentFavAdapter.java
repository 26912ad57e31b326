/*
 * Builds one FavoritesListFragment page per favourites category, with a fixed first page added
 * ahead of the categories read from Db_Dic. The list is built once in the constructor, so page i
 * above 0 shows database category i minus 1. Later database changes appear only when a new adapter
 * is made.
 */
package com.privivan.english1100.fragment;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.models.DicCategoryModels;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavAdapter extends FragmentStatePagerAdapter {
    Db_Dic categoryDb;
    private List<DicCategoryModels> dbCategories;
    private List<DicCategoryModels> categories = new ArrayList<>();

    public FragmentFavAdapter(Activity context,FragmentManager fm) {
        super( fm);
        categoryDb = new Db_Dic(context);
        dbCategories = categoryDb.getAllCategory();

        // First page shows all favorites
        DicCategoryModels dicCategoryModels = new DicCategoryModels();
        dicCategoryModels.setTitle("همه");
        categories.add(dicCategoryModels);

        for (int i = 0; i < dbCategories.size(); i++)
            categories.add(dbCategories.get(i));
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives only the category id; the tab text comes separately from
        // getPageTitle.
        return new FavoritesListFragment(categories.get(position).getId());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }
}
