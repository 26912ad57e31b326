/*
 * Toggles one dictionary row's favourite state. If the entry is not a favourite ("0"), it opens
 * MyFavDialog and leaves the rest to FavoriteDialogListener. Otherwise it calls updateFavFa and
 * updateFavEn with "0" and the current timestamp, clears the model flag, rebinds the row and calls
 * the adapter's optional callback.
 */
package com.privivan.english1100.adapter;

import android.view.View;
import android.widget.Toast;

import com.privivan.english1100.R;
import com.privivan.english1100.dialog.MyFavDialog;
import com.privivan.english1100.models.DictionaryListModels;

class FavoriteClickListener implements View.OnClickListener {
    final DictionaRyListAdapter adapter;
    final DictionaRyListAdapter.HOLDER_DictionaryList holder;
    final DictionaryListModels model;
    final int position;

    FavoriteClickListener(DictionaRyListAdapter adapter, DictionaryListModels model, DictionaRyListAdapter.HOLDER_DictionaryList holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.getFavorites().equals("0")) {
            new MyFavDialog(adapter.activity, model.getWord(), "دسته بندی خود را انتخاب کنید", "تایید", "انصراف", new FavoriteDialogListener(this));
        } else {
            adapter.db.updateFavFa(model.getWord(), "0", adapter.currentTimestamp());
            adapter.db.updateFavEn(model.getWord(), "0", adapter.currentTimestamp());
            // The in-memory model is updated as well, so the rebind from notifyItemChanged reads
            // "0" and shows the outline icon, replacing the icon set on the next line.
            model.setFavorites("0");
            holder.btnAddToFav.setImageResource(R.drawable.ic_sv_heart_multiple);
            adapter.notifyItemChanged(position);
            Toast.makeText(adapter.activity, "از علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
            // Read from the adapter at click time, so a listener set after binding is still used.
            DictionaRyListAdapter.doUpdaye updayeWhenClickButton = adapter.buttonClickListener;
            if (updayeWhenClickButton != null) {
                updayeWhenClickButton.WhenClickButton();
            }
        }
    }
}
