/*
 * Pages through a list of encrypted images stored in one folder. For each page, instantiateItem
 * reads and decrypts the file named at that position, writes the bytes to a temporary .jpg through
 * FileUtils, and has Picasso load that file into the page's ImageView. Pages are identified by
 * their root view, which destroyItem removes from the container.
 */
package com.privivan.english1100.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.privivan.english1100.R;
import com.privivan.english1100.encryption.EncryptDecryptUtils;
import com.privivan.english1100.encryption.FileUtils;
import com.privivan.english1100.utils.UtilsApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {

    private Activity activity;
    private String folder;
    private List<String> fileNames;

    public ImageSliderAdapter(Activity activity, String folder, List<String> fileNames) {
        this.activity = activity;
        this.folder = folder;
        this.fileNames = fileNames;
    }

    @Override
    public int getCount() {
        // fileNames must not be null; its size is the page count.
        return  fileNames.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.image_slider_view_pagar,
                container, false);

        ImageView image = view.findViewById(R.id.img01);

        File file = null;
        // Decryption runs on the calling thread for every page the pager creates.
        try {
            // Images are stored encrypted; decrypt into a temp file for Picasso
            file = FileUtils.getTempFileDescriptor2("tempV", ".jpg", activity,
                    decrypt(folder, fileNames.get(position)), ".jpg");
            Picasso.with(activity).load(file).into(image);

            // The view is added only after the temp file is made; on an IOException it is returned
            // without being added to the container.
            container.addView(view);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View) object);
    }




    /**
     * Reads the whole file at outPutDir/fileName, decodes it with the key from EncryptDecryptUtils
     * and clears the app cache before returning; any exception yields null instead of throwing.
     */
    public byte[] decrypt(String outPutDir,  String fileName) {

        updateUI("Decrypting file..." + outPutDir + "/" +  fileName);
        try {
            byte[] fileContents = FileUtils.readFile(outPutDir + "/"  + fileName);
            byte[] out = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(activity).getSecretKey(),fileContents);

            // The cache is cleared after decoding and before instantiateItem writes the new temp
            // file.
            UtilsApplication.deleteCache(activity);

            return out;
        } catch (Exception ex) {
            updateUI("File Decryption failed.\nException: " + ex.getMessage());
            return null;
        }
    }




    public final void updateUI(final String str) {

    }
}
