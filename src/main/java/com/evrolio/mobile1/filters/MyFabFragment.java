/*
 * Bottom-sheet dialog where the user picks filter values for four phone attributes and hands them
 * back to the hosting activity. onCreate takes the current selection map from BrandActivity.
 * setupDialog then builds a ViewPager with one tab per attribute, and each tab fills with toggle
 * chips made from that attribute's distinct values in the activity's MobileData. Tapping a chip
 * switches its look and adds or removes its text in applied_filters. Refresh clears every chip and
 * the map, and apply passes the map to closeFilter. The host must be a BrandActivity that also
 * implements the library's Callbacks and AnimationListener, or the casts fail.
 */
package com.evrolio.mobile1.filters;

import android.app.Dialog;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.evrolio.mobile1.BrandActivity;
import com.evrolio.mobile1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFabFragment extends AAH_FabulousFragment {
    /**
     * Takes no arguments; all state comes from the host activity in onCreate.
     */
    public static MyFabFragment newInstance() {
        MyFabFragment f = new MyFabFragment();
        return f;
    }

    ImageButton imgbtn_refresh;
    ImageButton imgbtn_apply;
    TabLayout tabs_types;
    SectionsPagerAdapter mAdapter;

    /**
     * Maps a category key ("size", "battery", "ram", "camera") to the chip texts chosen in it. The
     * add and remove methods do not create empty lists.
     */
    ArrayMap<String,List<String>> applied_filters=new ArrayMap<>();
    /**
     * Every chip made on any tab, so refresh can reset all of them.
     */
    List<TextView> textviews=new ArrayList<>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field's empty map with the one BrandActivity returns. Chip clicks, refresh
        // and apply all act on this object.
        applied_filters=((BrandActivity) getActivity()).getApplied_filters();

        metrics = getResources().getDisplayMetrics();
        for (Map.Entry<String,List<String>> entry : applied_filters.entrySet())
        {
            Log.d("k9res", "from activity: " + entry.getKey());
            for (String ff:entry.getValue()){
                Log.d("k9res", "from activity val: " + ff);
            }

        }
    }






    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.filter_view, null);
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        imgbtn_refresh=(ImageButton)contentView.findViewById(R.id.imgbtn_refresh);
        imgbtn_apply=(ImageButton)contentView.findViewById(R.id.imgbtn_apply);
        ViewPager mViewPager = (ViewPager)contentView.findViewById(R.id.vp_types);
        tabs_types=(TabLayout)contentView.findViewById(R.id.tabs_types);

        imgbtn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current selection to closeFilter.
                closeFilter(applied_filters);
            }
        });

        imgbtn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives every chip the tag, background and text color of an unselected chip, then
                // empties the map. This handler does not close the sheet, so new choices can
                // follow.
                for (TextView textView:textviews){
                    textView.setTag("unselected");
                    textView.setBackgroundResource(R.drawable.chip_unselected);
                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.filters_chips));
                }
                applied_filters.clear();

            }
        });

        mAdapter = new SectionsPagerAdapter();
        // With four pages and a limit of four, every page stays in the retained range. No page is
        // destroyed and rebuilt, so its chips are not appended to textviews a second time.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        tabs_types.setupWithViewPager(mViewPager);

        setAnimationDuration(600);
        setPeekHeight(300);
        setCallbacks((AAH_FabulousFragment.Callbacks) getActivity()); // to get back result
        setAnimationListener((AAH_FabulousFragment.AnimationListener) getActivity()); // to get animation callbacks
        setViewgroupStatic(ll_buttons); // layout to stick at bottom on slide
        setViewPager(mViewPager);
        setViewMain(rl_content); // main bottomsheet view
        setMainContentView(contentView); // call at end before super
        super.setupDialog(dialog, style); //call super at last

    }

    public class SectionsPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            ViewGroup layout= (ViewGroup) inflater.inflate(R.layout.view_filters_sorters,collection,false);
            FlexboxLayout fbl =(FlexboxLayout) layout.findViewById(R.id.fbl);
            // Positions 0–3 mean size, battery, ram, camera, the same order as getPageTitle.
            // getCount of 4 keeps the position inside that range.
            switch (position) {
                case 0: {
                    inflateLayoutWithFilters("size",fbl);
                    break;
                }
                case 1: {
                    inflateLayoutWithFilters("battery",fbl);
                    break;
                }
                case 2: {
                    inflateLayoutWithFilters("ram",fbl);
                    break;
                }
                case 3: {
                    inflateLayoutWithFilters("camera",fbl);
                    break;
                }
            }
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The page object is the view that instantiateItem added, so it can be removed
            // directly.
            collection.removeView((View) view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return  getString(R.string.size);
                case 1:
                    return getString(R.string.battery);
                case 2:
                    return getString(R.string.ram);
                case 3:
                    return getString(R.string.cam);


            }
            // Reached only for a position outside 0–3.
            return "";
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Fills fbl with one chip per distinct value of the attribute named by key, in MobileData's
     * sorted order. Any other key leaves keys empty and adds nothing. An exception while building
     * is printed and stops further chips, but chips already added stay.
     */
    private void inflateLayoutWithFilters(final String key, FlexboxLayout fbl){
        try {

            final List<String> keys = new ArrayList<>();
            switch (key) {
                case "size": {
                    keys.addAll(((BrandActivity) getActivity()).getmData().getUniqueSizeKeys());
                    break;
                }
                case "battery": {
                    keys.addAll(((BrandActivity) getActivity()).getmData().getUniqueBatteryKeys());
                    break;
                }
                case "ram": {
                    keys.addAll(((BrandActivity) getActivity()).getmData().getUniqueRamKeys());
                    break;
                }
                case "camera": {
                    keys.addAll(((BrandActivity) getActivity()).getmData().getUniqueCameraKeys());
                    break;
                }
            }



            for (int i = 0; i < keys.size(); i++) {
                View v = getActivity().getLayoutInflater().inflate(R.layout.single_chip, null);
                final TextView tv = v.findViewById(R.id.txt_title);

                tv.setText(keys.get(i));
                // The click handler needs a final copy of the index, and keys is final for the
                // same reason.
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The tag string holds the chip's state. "selected" means chosen, while
                        // "unselected" or no tag at all means not chosen; a chip first shown
                        // unchosen gets no tag.
                        if (tv.getTag() != null && tv.getTag().equals("selected")) {
                            tv.setTag("unselected");
                            tv.setBackgroundResource(R.drawable.chip_unselected);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.filters_chips));
                            removeFromSelectedMap(key,keys.get(finalI));
                        } else {
                            tv.setTag("selected");
                            tv.setBackgroundResource(R.drawable.chip_selected);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.filters_header));
                            addToSelectedMap(key,keys.get(finalI));
                        }

                    }
                });

                // Logging only. When key has no entry, get(key) is null and the last call throws,
                // and the empty catch absorbs that so the chips still get built.
                try {
                    Log.d("k9res", "key: "+ key + " |val:"+keys.get(i));
                    Log.d("k9res", "applied_filters != null: "+ (applied_filters!=null));
                    Log.d("k9res", "applied_filters.get(key) != null: "+ (applied_filters.get(key)!=null));
                    Log.d("k9res", "applied_filters.get(key).contains(keys.get(finalI)): "+ applied_filters.get(key).contains(keys.get(i)));
                }catch (Exception e){

                }

                // A chip starts selected when its text is already listed under its key, so choices
                // already in the map show as selected.
                if (applied_filters!=null && applied_filters.get(key) != null && applied_filters.get(key).contains(keys.get(i))) {
                    tv.setTag("selected");
                    tv.setBackgroundResource(R.drawable.chip_selected);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.filters_header));
                }else {
                    tv.setBackgroundResource(R.drawable.chip_unselected);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.filters_chips));
                }

                textviews.add(tv);

                fbl.addView(v);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends item when its category's list exists and lacks it. Otherwise, when there is no list
     * yet or item is already present, the entry becomes a new list holding only item. For example,
     * adding "4GB" to an absent "ram" gives ram→["4GB"], then adding "6GB" gives ["4GB","6GB"].
     */
    private void addToSelectedMap(String filter_catergory,String item){
        if (applied_filters.get(filter_catergory)!=null && !applied_filters.get(filter_catergory).contains(item))
        {
            applied_filters.get(filter_catergory).add(item);
        }else {
            List<String> new_list_m = new ArrayList<>();
            new_list_m.add(item);
            applied_filters.put(filter_catergory, new_list_m);
        }
    }

    private void removeFromSelectedMap(String filter_catergory,String item){
        // Only a chip shown as selected calls this, and its text is then in the map. A list of one
        // is dropped with its key, so no empty list remains. Otherwise only item goes, for example
        // ["4GB","6GB"] minus "6GB" leaves ["4GB"].
        if (applied_filters.get(filter_catergory).size() ==1){
            applied_filters.remove(filter_catergory);
        }else {
            applied_filters.get(filter_catergory).remove(item);
        }

    }

    /**
     * Filled in onCreate from the fragment's resources.
     */
    private DisplayMetrics metrics;
}
