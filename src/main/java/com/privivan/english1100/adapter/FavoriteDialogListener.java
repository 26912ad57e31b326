/*
 * Handles the MyFavDialog answer for a FavoriteClickListener. On yes, it marks the model "1",
 * updates the icon, rebinds the row and calls the adapter's optional callback.
 */
package com.privivan.english1100.adapter;

import android.app.Dialog;
import android.widget.Toast;

import com.privivan.english1100.R;
import com.privivan.english1100.dialog.MyFavDialog;

class FavoriteDialogListener implements MyFavDialog.setYesDialog {
    final FavoriteClickListener clickListener;

    FavoriteDialogListener(FavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOkDialog(Dialog dialog, boolean yesResponse) {
        // Any answer other than yes leaves the model and the row unchanged.
        if (yesResponse) {
            clickListener.model.setFavorites("1");
            Toast.makeText(clickListener.adapter.activity, "به علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
            clickListener.holder.btnAddToFav.setImageResource(R.drawable.ic_sv_heart_multiple);
            // The rebind reads "1" and so shows ic_heart_remove, replacing the icon set just
            // above.
            clickListener.adapter.notifyItemChanged(clickListener.position);
            DictionaRyListAdapter.doUpdaye updayeWhenClickButton = clickListener.adapter.buttonClickListener;
            if (updayeWhenClickButton != null) {
                updayeWhenClickButton.WhenClickButton();
            }
        }
        // The dialog is dismissed for both answers.
        dialog.dismiss();
    }
}
