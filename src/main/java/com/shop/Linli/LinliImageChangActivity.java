/*
 * Full-screen pager over a post's images. The caller passes the images JSON string as imgUrl and
 * the tapped index as flag. initDate parses the string into one ImageViewFragment per image. Only
 * after that is the pager moved to the tapped index, because an adapter-less pager has no pages to
 * select. The inner adapter reads the activity's fragment list directly.
 */
package com.shop.Linli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.shop.jifen.JiFenJson;
import com.torlano.shequbao.R;

import java.util.ArrayList;
import java.util.List;

public class LinliImageChangActivity extends FragmentActivity {
    private ViewPager mViewPager;
    private List<LinliDate.BbsImagesBean> imagesBeans=new ArrayList<LinliDate.BbsImagesBean>();
    private String imgString;
    private ImageViewFragment imageViewFragment;
    private List<ImageViewFragment> mListfragments=new ArrayList<ImageViewFragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_image_chang);
        Intent intent=getIntent();
        imgString = intent.getStringExtra("imgUrl");
        // Zero-based index of the tapped thumbnail; defaults to 0, the first image, when the extra
        // is absent.
        int position = intent.getIntExtra("flag", 0);
        Log.w("tag",position+"sdasdasdasdas");
        initID();
        initDate();
        mViewPager.setCurrentItem(position);
    }

    private void initDate() {
        imagesBeans=JiFenJson.BbsImagesBeanJson(imgString);
        for(int i=0;i<imagesBeans.size();i++){
            imageViewFragment=new ImageViewFragment();
            Bundle bundle=new Bundle();
            // Each page gets the full-size URL, its one-based page number and the total count,
            // e.g. the third of five images gets flag 3 and imgesize 5.
            bundle.putString("ImgUrl",imagesBeans.get(i).getRadio_image_url());
            //页标
            bundle.putInt("flag",i+1);
            //图片总页标
            bundle.putInt("imgesize",imagesBeans.size());
            imageViewFragment.setArguments(bundle);
            mListfragments.add(imageViewFragment);
        }
        LinliImageChangePageAdapter linliImageChangePageAdapter=new LinliImageChangePageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(linliImageChangePageAdapter);
    }

    private void initID() {
        mViewPager=(ViewPager)findViewById(R.id.vp_view);
    }
    /**
     * Non-static so that getCount and getItem can read mListfragments, which must be filled before
     * setAdapter is called.
     */
    public class LinliImageChangePageAdapter extends FragmentPagerAdapter{

        public LinliImageChangePageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return mListfragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mListfragments.get(position);
        }
    }

}
