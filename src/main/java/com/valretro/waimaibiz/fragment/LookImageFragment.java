/*
 * Shows one image full-screen from the URL in the "url" argument, loaded by Glide, with a default
 * icon when loading fails. Tapping the image finishes the host activity with a fade transition.
 * The host must be a LookImageActivity, because the click handler casts to it.
 */
package com.valretro.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.LookImageActivity;

public class LookImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);
        String imageUrl = getArguments().getString("url");
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // Concatenating with "" turns a null argument into the string "null" instead of passing
        // null to Glide.
        Glide.with(getActivity()).load("" + imageUrl)
                .error(R.mipmap.icon_defult)
                .into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition follows finish, so the fade animations apply to the
                // closing activity.
                getActivity().finish();
                ((LookImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });
        return view;
    }
}
