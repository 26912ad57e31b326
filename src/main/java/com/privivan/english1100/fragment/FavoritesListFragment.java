/*
 * Lists the favourite words of one category and lets the user re-sort them, rename the category or
 * delete it. onCreateView calls initViews, loadFavorites, setupListeners and updateEditLayout in
 * that order, because each later step reads the views and database handles that the first step
 * sets. A sort choice rebuilds the adapter with the new order. A rename or delete writes to the
 * database and then finishes and restarts the host activity, so every page is built again from
 * fresh data.
 */
package com.privivan.english1100.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.FavListAdapter;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.dialog.MyGetParamDialog;
import com.privivan.english1100.models.DicCategoryModels;
import com.privivan.english1100.models.DictionaryListModels;
import com.privivan.english1100.utils.MyDialog;
import com.privivan.english1100.utils.MySortDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListFragment extends Fragment {
    /**
     * Category whose favourites are listed; it is also the row id passed to the rename and delete
     * calls.
     */
    private int categoryId;
    RecyclerView recyclerView;
    TextView emptyListText;
    Db_Dic favoritesDb;
    boolean editable;
    /**
     * Order used for the first load only; the sort dialog passes its choice straight to
     * loadFavorites without storing it here.
     */
    int sortOrder = 0;
    FavListAdapter adapter;
    ImageView editButton, deleteButton, sortButton;
    LinearLayout editLayout;
    Db_Dic categoryDb;
    /**
     * Every category title, read once in setupListeners and used to refuse a rename that matches
     * an existing title.
     */
    List<String> categoryTitles;

    public FavoritesListFragment(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Must run after initViews, since editLayout is assigned there.
     */
    private void updateEditLayout(View v) {
        // The "all" page (id 0) cannot be renamed or deleted
        if (categoryId == 0)
            editLayout.setVisibility(View.GONE);
        else
            editLayout.setVisibility(View.VISIBLE);

        Toolbar myToolbar = v.findViewById(R.id.toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorites_list, container, false);

        // initViews comes first because loadFavorites and setupListeners dereference the views and
        // Db_Dic fields it assigns.
        initViews(v);
        loadFavorites(sortOrder);
        setupListeners();
        updateEditLayout(v);
        return v;
    }

    private void initViews(View v) {
        categoryDb = new Db_Dic(getActivity());

        editLayout = v.findViewById(R.id.rootEdit);
        recyclerView = v.findViewById(R.id.recyClerView);
        emptyListText = v.findViewById(R.id.listIsEmpty);
        sortButton = v.findViewById(R.id.btnSort);
        editButton = v.findViewById(R.id.btnEdit);
        deleteButton = v.findViewById(R.id.btnDelete);

        // Two separate Db_Dic instances are made; only this one is opened here, before
        // loadFavorites queries it.
        favoritesDb = new Db_Dic(getActivity());
        favoritesDb.openDataBase();
    }

    private void loadFavorites(int sortOrder) {
        // Each call installs a fresh layout manager and a fresh adapter, so re-sorting replaces
        // the whole list instead of reordering the old adapter. For example, picking a sort type
        // in the dialog calls this with that value, and the query runs again.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<DictionaryListModels> list = favoritesDb.getAllFavorites(categoryId, sortOrder);

        adapter = new FavListAdapter(getActivity(), list, editable);
        recyclerView.setAdapter(adapter);
        adapter.setOnButtonClickListener(new FavListAdapter.doUpdaye() {
            @Override
            public void WhenClickButton() {
            }
        });
        // The empty-list message shows only when the query returns zero rows.
        if (list.size() > 0)
            emptyListText.setVisibility(View.GONE);
        else
            emptyListText.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        // Titles are read once, so a category added after this point is not checked for duplicates
        // until the view is created again.
        categoryTitles = new ArrayList<>();
        List<DicCategoryModels> categoryList = categoryDb.getAllCategory();
        for (int i = 0; i < categoryList.size(); i++)
            categoryTitles.add(categoryList.get(i).getTitle());

        sortButton.setOnClickListener(view ->
                new MySortDialog(getActivity(), (dialog, sortTypeMenu) -> {
                    loadFavorites(sortTypeMenu);
                    dialog.dismiss();
                }));

        editButton.setOnClickListener(view ->
                new MyGetParamDialog(getActivity(), "نام دسته بندی را وارد کنید",
                "تایید", "انصراف", (dialog, msg) -> {
            // An empty name is rejected with a toast and nothing is written.
            if (msg.length() > 0) {
                // The match is exact and case-sensitive, and the list includes this category's own
                // title, so submitting the current name unchanged is refused as a duplicate.
                if (categoryTitles.contains(msg)) {
                    Toast.makeText(getActivity(), "نام تکراریست", Toast.LENGTH_SHORT).show();
                } else {
                    // The update model carries this category's id and the new title, with each
                    // remaining field set to the string "0".
                    DicCategoryModels dicCategoryModels = new DicCategoryModels();
                    dicCategoryModels.setId(categoryId);
                    dicCategoryModels.setFav("0");
                    dicCategoryModels.setTitle(msg);
                    dicCategoryModels.setA("0");
                    dicCategoryModels.setB("0");
                    dicCategoryModels.setC("0");
                    dicCategoryModels.setD("0");

                    // Restart the activity so the renamed category shows up
                    categoryDb.updateCategory(dicCategoryModels, result -> {
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    });
                }

            } else
                Toast.makeText(getActivity(), "نام دسته بندی را وارد کنید", Toast.LENGTH_SHORT).show();
        }));

        deleteButton.setOnClickListener(view ->
                new MyDialog(getActivity(), "پاک کردن دسته",
                        "با پاک شدن این دسته زیر مجموعه های آن حذف میگردد",
                        "حذف", "انصراف", (dialog, okState) -> {
                    // Deletion and restart happen only on confirmation; the dialog is dismissed in
                    // both cases.
                    if (okState) {
                        categoryDb.deleteFavCategoryById(categoryId);
                        // The host activity is restarted so the pager no longer offers the deleted
                        // category.
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                    dialog.dismiss();
                }));
    }
}
