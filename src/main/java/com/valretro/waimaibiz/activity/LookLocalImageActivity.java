/*
 * Pages through images whose paths arrive in the Intent's "pics" list, one LookLocalImageFragment
 * per entry, using the same layout as the remote image viewer. initView creates every fragment
 * before the adapter is set and writes the total count. It jumps to the optional "page" extra and
 * updates a 1-based position label whenever the selected page changes. A click or back press
 * finishes it with a fade transition.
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
import com.valretro.waimaibiz.fragment.LookLocalImageFragment;

import java.util.ArrayList;
import java.util.List;

public class LookLocalImageActivity extends BaseActivity implements View.OnClickListener {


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
        // The Intent must carry a "pics" string list; if it does not, pics is null and the loop
        // below fails.
        pics = getIntent().getExtras().getStringArrayList("pics");
        manager = getSupportFragmentManager();

        // Each entry is passed to its fragment under the "url" argument.
        for(int i=0;i<pics.size();i++){
            Fragment fragment = new LookLocalImageFragment();
            Bundle args = new Bundle();
            args.putString("url",pics.get(i));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // For three entries this shows "3".
        imgCount.setText(pics.size()+"");
        pagerAdapter = new FragmentPagerAdapter(manager) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // Equals fragments.size(), since exactly one fragment was added per entry.
                return pics.size();
            }

        };
        lookImgPager.setAdapter(pagerAdapter);
        // -1 means no start page; for page 0 the first image is shown and the label reads "1".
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
                // i is 0-based, so the label is i + 1.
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
