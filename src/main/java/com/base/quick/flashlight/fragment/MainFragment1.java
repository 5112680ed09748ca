/*
 * Inflates a page with one button that fills the screen color with white through a new
 * KLightColor, using the hosting activity as its context.
 */
package com.base.quick.flashlight.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.quick.flashlight.KLightColor;
import com.base.quick.flashlight.R;

public class MainFragment1 extends Fragment {
    private View pMainV = null;
    public MainFragment1() {
    }
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    // The inflated view is kept in a field because initBtnClick finds the button through it, so it
    // has to be assigned before that call.
    pMainV = inflater.inflate(R.layout.fragment_main_fragment1, container, false);
    initBtnClick();
    return pMainV;
    }

    private void initBtnClick() {
        if (pMainV == null)
            return;
        View pBTn = pMainV.findViewById(R.id.screenLightBtn);
        // A layout without screenLightBtn simply leaves the page with no action.
        if (pBTn != null) {
            pBTn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached only to screenLightBtn, so this single case is the
                    // only one that can match.
                    switch (v.getId()){
                        case R.id.screenLightBtn:
                            showColorDialog();
                            break;
                    }
                }
            });
        }
    }

    private void showColorDialog(){
        // Each tap builds a new KLightColor; nothing is kept between taps.
        new KLightColor(getActivity()).showColorScreen(Color.WHITE);
    }

}
