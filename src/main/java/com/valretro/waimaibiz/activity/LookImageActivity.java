/*
 * Shows a swipeable pager of images whose URLs arrive in the Intent's "pics" list, one
 * LookImageFragment per URL. initView builds every fragment up front and shows the total count. It
 * sets the adapter, jumps to the optional "page" extra, and keeps a 1-based position label in step
 * with page changes. A click or back press closes the screen with a fade transition.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.fragment.LookImageFragment;

import java.util.ArrayList;
import java.util.List;

public class LookImageActivity extends BaseActivity implements View.OnClickListener {

    List<Fragment> fragments = new ArrayList<>();
    List<String> pics = new ArrayList<>();

    FragmentManager manager;
    FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.look_img_pager)
    ViewPager lookImgPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        final TextView currentImg  = (TextView) findViewById(R.id.current_img);
        TextView imgCount  = (TextView)findViewById(R.id.img_count);
        // The launching Intent must carry a "pics" string list; without it pics is null and the
        // loop below fails.
        pics = getIntent().getExtras().getStringArrayList("pics");
        manager = getSupportFragmentManager();

        // Each fragment gets its URL under the "url" argument.
        for(int i=0;i<pics.size();i++){
            Fragment fragment = new LookImageFragment();
            Bundle args = new Bundle();
            args.putString("url",pics.get(i));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // For five URLs this shows "5".
        imgCount.setText(pics.size()+"");
        pagerAdapter = new FragmentPagerAdapter(manager) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // Matches fragments.size(), since the loop adds one fragment per URL.
                return pics.size();
            }

        };
        lookImgPager.setAdapter(pagerAdapter);
        // -1 means no start page was given; for page 2 the pager opens on the third image and the
        // label shows "3".
        int page = getIntent().getIntExtra("page", -1);
        if(page!=-1){
            lookImgPager.setCurrentItem(page);
            currentImg.setText((page+1)+"");
        }
        lookImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is 0-based, so the first image shows "1".
                currentImg.setText((i+1)+"");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Sets the fade transition used as this activity closes.
        overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
    }
}
