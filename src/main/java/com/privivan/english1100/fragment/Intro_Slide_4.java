/*
 * Shows the fourth intro slide: it inflates intro_slide_4, fills its two text views with the
 * slide-four strings from LocalizedStrings and applies the intro fonts to both.
 */
package com.privivan.english1100.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

public class Intro_Slide_4 extends Fragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public Intro_Slide_4() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intro_slide_4, container, false);

        // Logged each time the view is created, including when it is created again.
        UtilsApplication.logFragment();
        TextView txtTitle, txtTitle_2;

        txtTitle = v.findViewById(R.id.txtTitle);
        txtTitle_2 = v.findViewById(R.id.txtTitle2);

        txtTitle.setText(LocalizedStrings.getIntro04(getActivity()));
        txtTitle_2.setText(LocalizedStrings.getIntro04_02(getActivity()));
        // Fonts are applied after the text is set, to both views in one call.
        LocalizedStrings.setFontsIntro(getActivity(), txtTitle, txtTitle_2);

        return v;
    }

}
