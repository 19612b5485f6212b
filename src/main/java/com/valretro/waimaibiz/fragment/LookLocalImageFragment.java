/*
 * Shows one image from a local path passed as the "url" argument, drawn by
 * Utils.displayFromSDCard. Tapping the image finishes the host activity with a fade transition.
 * The host must be a LookLocalImageActivity, because the click handler casts to it.
 */
package com.valretro.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.LookLocalImageActivity;
import com.valretro.waimaibiz.utils.Utils;

public class LookLocalImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);
        // The fragment must be created with an arguments bundle; getArguments returns null
        // otherwise and this line throws.
        String imageUrl = getArguments().getString("url");
        ImageView img = (ImageView) view.findViewById(R.id.img);
        Utils.displayFromSDCard(getActivity(), imageUrl, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is set after finish, so the fade animations apply to the closing
                // activity.
                getActivity().finish();
                ((LookLocalImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });
        return view;
    }
}
