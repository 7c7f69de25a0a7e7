/*
 * Serves the intro pages as fragments: each page's position is stored in its arguments, and the
 * page reads that entry from both resource arrays. The count comes from the caller and must not
 * exceed the length of either array, or building the page fails.
 */
package com.obsavel.videoeditor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.convert.vidcompact.videocompressor.R;

/**
 * Pages of the intro guide: page i shows item i of the arrays intro_page_images and
 * intro_page_texts.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    /**
     * The number of pages; it must not exceed the length of intro_page_images or intro_page_texts.
     */
    private final int count;

    public IntroPagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Only called when the pager holds no fragment for the position. The index goes into
        // arguments rather than a field, so a page rebuilt by the system still knows which page it
        // is.
        PageFragment page = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("page", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return count;
    }

    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The index set by getItem selects the same entry in both arrays.
            int page = getArguments().getInt("page");
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(getActivity());
            // A TypedArray is needed to read drawables from an array resource, and it is recycled
            // once the drawable is taken.
            TypedArray images = getResources().obtainTypedArray(R.array.intro_page_images);
            image.setImageDrawable(images.getDrawable(page));
            images.recycle();
            layout.addView(image);
            TextView text = new TextView(getActivity());
            text.setText(getResources().getStringArray(R.array.intro_page_texts)[page]);
            text.setGravity(Gravity.CENTER);
            // The size is set in sp, while the 32-pixel padding is raw pixels and is not scaled by
            // density.
            text.setTextSize(18);
            text.setPadding(32, 32, 32, 32);
            layout.addView(text);
            return layout;
        }
    }
}
