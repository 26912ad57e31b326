/*
 * Shows a section number and a page number as plain text in a single view. The numbers travel
 * through the fragment arguments, so a page rebuilt through the no-argument constructor shows the
 * same numbers.
 */
package com.privivan.english1100.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privivan.english1100.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class Page04Fragment extends Fragment {
    private int section;
    private int page;

    @SuppressLint("ValidFragment")
    public Page04Fragment(int section, int page, List<String> getDb100) {
        this.section = section;
        this.page = page;
        // The keys "section" and "page" must match the ones read back in onCreateView.
        Bundle args = new Bundle();
        args.putInt("section", section);
        args.putInt("page", page);
        setArguments(args);
    }

    /**
     * The system rebuilds the fragment through this constructor; section and page come back
     * from the arguments.
     */
    public Page04Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_page04, container, false);

        TextView txt1;
        // getArguments is null for a fragment that was never given arguments, so each page must
        // first be created through the three-argument constructor.
        section = getArguments().getInt("section");
        page = getArguments().getInt("page");

        txt1 = v.findViewById(R.id.txt1);

        // For section 2 and page 5 the text reads "Page > 2 > 5".
        txt1.setText("Page > " + section + " > " + page);

        return v;
    }
}
