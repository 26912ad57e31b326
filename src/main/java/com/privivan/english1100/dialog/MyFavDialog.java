/*
 * Lets the user file the word given as selected into a favourites category and manage those
 * categories, all backed by Db_Dic. reloadCategories rereads the categories and rebuilds the
 * adapter after every insert, rename or delete. The adapter's row callbacks write the shared field
 * categoryId, which the OK, confirm and delete handlers all read. isEditing decides whether
 * confirming the edit row updates categoryId's row or inserts a new one. OK writes the word to
 * both favourite tables under categoryId with a timestamp and stores the tapped row index under
 * "lastFavPosition".
 */
package com.privivan.english1100.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.SimpeFavAdapter;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.models.DicCategoryModels;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class MyFavDialog {
    Dialog dialog;
    TextView title, okButton, cancelButton, addCategoryButton, confirmAddButton;
    RecyclerView categoryList;
    EditText newCategoryEdit;
    String selectedTitle;
    LinearLayout editCategoryLayout;
    Db_Dic database;
    boolean isEditing = false;
    /**
     * categoryId starts at 0, which the OK handler treats as no category chosen. selectedPosition
     * is the adapter row index of the last tapped category, not a database id.
     */
    int categoryId, editId, selectedPosition = 0;
    SimpeFavAdapter adapter;
    /**
     * Titles from the last reload; the duplicate-name checks compare against this list with exact,
     * case-sensitive equality.
     */
    List<String> categoryTitles;
    private Activity activity;

    public MyFavDialog(Activity activity, String selected, String title, String okText, String cancelText, final setYesDialog listener) {
        this.activity = activity;
        UtilsApplication.logDialog();
        database = new Db_Dic(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_fav_list);
        dialog.setCancelable(false); //disables dismissing the dialog on clicking on the screen or by hitting the device's back button
        UtilsApplication.setDialogOK(dialog);

        this.title = (TextView) dialog.findViewById(R.id.txtTitle);
        categoryList = (RecyclerView) dialog.findViewById(R.id.rvList);
        newCategoryEdit = (EditText) dialog.findViewById(R.id.edtNewCat);
        confirmAddButton = (TextView) dialog.findViewById(R.id.btnAddNewCategoryOk);
        okButton = (TextView) dialog.findViewById(R.id.btnOk);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
        addCategoryButton = (TextView) dialog.findViewById(R.id.btnAddNewCategory);
        editCategoryLayout = (LinearLayout) dialog.findViewById(R.id.rootEditCategory);
        // Must run before the handlers below, which read categoryTitles and adapter. On an empty
        // table it also inserts a default category.
        reloadCategories();

        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(dialog, false);

            }
        });
        addCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newCategoryEdit.getText().toString().length() < 1) {
                    Toast.makeText(activity, "نام دسته بندی را وارد کنید", Toast.LENGTH_SHORT).show();
                } else {
                    okButton.setEnabled(true);
                    addCategoryButton.setEnabled(true);
                    okButton.setTextColor(activity.getResources().getColor(R.color.black));
                    addCategoryButton.setTextColor(activity.getResources().getColor(R.color.black));

                    if (isEditing) {
                        DicCategoryModels dm = new DicCategoryModels();
                        dm.setId(editId);
                        dm.setFav("0");
                        dm.setTitle(newCategoryEdit.getText().toString());
                        dm.setA("0");
                        dm.setB("0");
                        dm.setC("0");
                        dm.setD("0");
                        database.updateCategory(dm, new Db_Dic.AfterUpdate() {
                            @Override
                            public void WhenUpdateComplite(int rowAffected) {
                                reloadCategories();
                            }
                        });
                    } else {

                        DicCategoryModels dm = new DicCategoryModels();
                        dm.setFav("0");
                        dm.setTitle(newCategoryEdit.getText().toString());
                        dm.setA("0");
                        dm.setB("0");
                        dm.setC("0");
                        dm.setD("0");
                        database.addToCategory(dm);
                        reloadCategories();
                    }
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                // Rejects both the initial 0 and the 0 set after a confirmed delete, so the user
                // must tap a category first.
                if (categoryId < 1) {
                    Toast.makeText(activity, "دسته بندی را انتخاب کنید", Toast.LENGTH_SHORT).show();
                } else {
                    // The word is written to both favourite tables under the same category.
                    // currentTimeString is called once per write, so the two timestamps can differ
                    // by a millisecond.
                    database.addToFavFa(selected, categoryId, currentTimeString());
                    database.addToFavEn(selected, categoryId, currentTimeString());
                    UtilsApplication.setInt(activity, "lastFavPosition", selectedPosition);
                    // The listener is called before dismiss, so it receives a dialog that is still
                    // showing.
                    listener.setOkDialog(dialog, true);
                    dialog.dismiss();
                }

            }
        });

        // Opening the edit row greys out and disables OK and add, so no save or second add can
        // start until the row is confirmed with a non-empty name.
        addCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                okButton.setEnabled(false);
                addCategoryButton.setEnabled(false);
                okButton.setTextColor(activity.getResources().getColor(R.color.gray500));
                addCategoryButton.setTextColor(activity.getResources().getColor(R.color.gray500));
                editCategoryLayout.setVisibility(View.VISIBLE);

            }
        });
        confirmAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty name is rejected; a name of spaces passes.
                if (newCategoryEdit.getText().toString().length() < 1) {
                    Toast.makeText(activity, "نام دسته بندی را وارد کنید", Toast.LENGTH_SHORT).show();
                } else {
                    // Buttons are re-enabled as soon as the name is non-empty, before the
                    // duplicate check, so they come back even when the name is then rejected and
                    // the edit row stays open.
                    okButton.setEnabled(true);
                    addCategoryButton.setEnabled(true);
                    okButton.setTextColor(activity.getResources().getColor(R.color.black));
                    addCategoryButton.setTextColor(activity.getResources().getColor(R.color.black));

                    if (isEditing) {
                        // When renaming, the category's own current title is in the list, so
                        // saving a rename with the title unchanged, e.g. "A" to "A", is rejected
                        // as a duplicate.
                        if (categoryTitles.contains(newCategoryEdit.getText().toString())) {
                            Toast.makeText(activity, "نام تکراریست", Toast.LENGTH_SHORT).show();
                        } else {
                            DicCategoryModels dm = new DicCategoryModels();
                            // categoryId here is the id stored by OnEditClickListener for the row
                            // whose edit icon was tapped.
                            dm.setId(categoryId);
                            dm.setFav("0");
                            dm.setTitle(newCategoryEdit.getText().toString());
                            dm.setA("0");
                            dm.setB("0");
                            dm.setC("0");
                            dm.setD("0");
                            database.updateCategory(dm, new Db_Dic.AfterUpdate() {
                                @Override
                                public void WhenUpdateComplite(int rowAffected) {
                                    // Edit mode is cleared and the row hidden only once the update
                                    // callback fires, not when the update is requested.
                                    isEditing = false;
                                    editCategoryLayout.setVisibility(View.GONE);
                                    reloadCategories();
                                }
                            });
                        }
                    } else {
                        if (categoryTitles.contains(newCategoryEdit.getText().toString())) {
                            Toast.makeText(activity, "نام تکراریست", Toast.LENGTH_SHORT).show();
                        } else {
                            DicCategoryModels dm = new DicCategoryModels();
                            dm.setFav("0");
                            dm.setTitle(newCategoryEdit.getText().toString());
                            dm.setA("0");
                            dm.setB("0");
                            dm.setC("0");
                            dm.setD("0");
                            database.addToCategory(dm);
                            // isEditing stays false and the typed name is not cleared, so the
                            // field still holds it the next time the row opens.
                            reloadCategories();
                            editCategoryLayout.setVisibility(View.GONE);
                        }
                    }

                }

            }
        });
        // Here title is the constructor's String parameter, which shadows the TextView field;
        // this.title is the view being set.
        this.title.setText(title);
        // okText and cancelText must be non-null; an empty string keeps the layout's button text.
        if (!okText.equals("")) {
            okButton.setText(okText);
        }
        if (!cancelText.equals("")) {
            cancelButton.setText(cancelText);
        }
        LocalizedStrings.setFonts(activity, this.title, okButton, cancelButton, addCategoryButton);
        // The edit field gets its own font loaded from the app assets; it is not in the setFonts
        // list.
        Typeface tp = Typeface.createFromAsset(activity.getAssets(), "font/IRANSansWeb_Medium.ttf");
        newCategoryEdit.setTypeface(tp);

    }

    private String currentTimeString() {

        // Epoch milliseconds as a decimal string, currently 13 digits, stored as the favourite's
        // time.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Rebuilds categoryTitles and a new adapter from the database, wiring the adapter's row
     * callbacks to this instance's fields. When the table is empty it inserts a default category
     * and calls itself. The inner call builds the list and adapter, and the outer call then
     * queries again and builds them a second time. The recursion ends only once addToCategory
     * makes getAllCategory return a row.
     */
    private void reloadCategories() {
        categoryTitles = new ArrayList<>();
        List<DicCategoryModels> cats = database.getAllCategory();
        for (int i = 0; i < cats.size(); i++) {
            categoryTitles.add(cats.get(i).getTitle());
        }
        // make sure there is always at least one category
        if (categoryTitles.size() < 1) {
            DicCategoryModels dm = new DicCategoryModels();
            dm.setFav("0");
            dm.setTitle("دسته بندی 1");
            dm.setA("0");
            dm.setB("0");
            dm.setC("0");
            dm.setD("0");
            database.addToCategory(dm);
            reloadCategories();
        }

        // Queried again so that a default category inserted just above is included in what the
        // adapter shows.
        List<DicCategoryModels> categories = database.getAllCategory();


        adapter = new SimpeFavAdapter(activity, categories, new SimpeFavAdapter.SetOnItemClickListener() {
            @Override
            public void OnDeleteClickListener(int val, DicCategoryModels category) {
                // categoryId is set before the user confirms. It is reset to 0 only when the
                // delete is confirmed; declining leaves it at this category's id.
                categoryId = category.getId();
                // The OK and cancel button labels for the confirmation are passed as the third and
                // fourth arguments.
                new MyDialog(activity, "با حذف این دسته، لغات آن نیز حذف میگردد", "حذف", "انصراف", new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isOk) {
                        if (isOk) {
                            database.deleteFavCategoryById(categoryId);
                            categoryId = 0;
                            reloadCategories();
                        }
                        // This dialog is the confirmation dialog passed to the callback, shadowing
                        // the field; the favourites dialog itself stays open.
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void OnEditClickListener(int val, DicCategoryModels category) {
                // Prefills the edit row for renaming. Unlike the add button, this path leaves OK
                // and add enabled.
                categoryId = category.getId();
                newCategoryEdit.setText(category.getTitle());
                editCategoryLayout.setVisibility(View.VISIBLE);
                isEditing = true;

            }

            @Override
            public void OnItemSelected(int position, DicCategoryModels category) {
                // Records the selection that the OK handler will save under.
                categoryId = category.getId();
                selectedTitle = category.getTitle();
                selectedPosition = position;
            }
        });
        categoryList.setLayoutManager(new LinearLayoutManager(activity));
        categoryList.setAdapter(adapter);
        // Here title is the TextView field, since this method has no parameter of that name.
        LocalizedStrings.setFonts(activity, title, okButton, cancelButton, addCategoryButton);
    }

    /**
     * isOk is true after the word has been saved to both favourite tables.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean isOk);
    }
}
