/*
 * Narrows the inherited phone search to one brand and adds filtering and sorting on top of the
 * loaded data. The list URL comes from the title_id extra. The filter sheet returns its chip map
 * through onResult, and fab2 picks a sort index through sortList. Both paths end in showChosen,
 * which rebuilds the shown list from mData's full set each time, so the filters and the sort
 * combine and no earlier result is carried over. Both buttons ignore taps while the inherited
 * doneloadingbeforesearch flag is false.
 */
package com.evrolio.mobile1;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrolio.mobile1.filters.MobileData;
import com.evrolio.mobile1.filters.MyFabFragment;
import com.evrolio.mobile1.models.MobileShortModel;
import com.evrolio.mobile1.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the phones of the brand given by the "title_id" and "name" extras in the grid, spec
 * dialog and toolbar filter of SearchMobilesActivity. The fab opens the chip filter sheet
 * (MyFabFragment), fab2 the sort choices.
 */
public class BrandActivity extends SearchMobilesActivity implements AAH_FabulousFragment.Callbacks, AAH_FabulousFragment.AnimationListener {

    /**
     * Maps a category key to its chosen chip labels. It is exposed through getApplied_filters and
     * replaced whole by each onResult.
     */
    private ArrayMap<String, List<String>> applied_filters = new ArrayMap<>();
    /** The sort chosen with fab2, -1 before any. */
    private int sortOrder = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab.setVisibility(View.VISIBLE);
        fab2.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!doneloadingbeforesearch)
                    return;
                dialogFrag = MyFabFragment.newInstance();
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!doneloadingbeforesearch)
                    return;
                // setItems passes the tapped position, so the order of this array must match the
                // indices that sortList and showChosen test.
                String[] choices = {getString(R.string.sort_name_az), getString(R.string.sort_name_za),
                        getString(R.string.sort_price_low), getString(R.string.sort_price_high)};
                new AlertDialog.Builder(BrandActivity.this)
                        .setTitle(R.string.sortby)
                        .setItems(choices, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sortList(which);
                            }
                        }).show();
            }
        });
    }

    @Override
    String listUrl(Bundle extras, int cpos) {
        // title_id fills the first slot of the getMobileBrands format and cpos fills the second,
        // passed through unchanged.
        return String.format(Constants.getMobileBrands, extras.getString("title_id"), cpos);
    }

    public ArrayMap<String, List<String>> getApplied_filters() {
        return applied_filters;
    }

    public MobileData getmData() {
        return mData;
    }

    /** 0 name A-Z, 1 name Z-A, 2 price lowest, 3 price highest. */
    void sortList(int which) {
        // Kept in a field so that a later filter change keeps the same order.
        sortOrder = which;
        showChosen();
    }

    /**
     * The filter sheet hands back the map of chosen chips per category. Each category narrows the
     * list; an empty map shows every phone again.
     */
    @Override
    public void onResult(Object result) {
        // A result of any other type leaves the current filters and list as they are.
        if (!(result instanceof ArrayMap))
            return;
        // The map is replaced rather than merged, so a category missing from the new result is no
        // longer filtered.
        applied_filters = (ArrayMap<String, List<String>>) result;
        showChosen();
    }

    /**
     * Shows the phones that the chosen chips leave, in the chosen order; the toolbar's name filter
     * searches these.
     */
    private void showChosen() {
        // Starting from the full set each time means that removing a chip widens the list again.
        // Categories are applied in the map's order, each to the previous step's output.
        List<MobileShortModel> filtered = mData.getAllMobiles();
        for (Map.Entry<String, List<String>> entry : applied_filters.entrySet()) {
            // Keys other than these four are skipped and have no effect.
            switch (entry.getKey()) {
                case "size":
                    filtered = mData.getSizeFilteredMobiles(entry.getValue(), filtered);
                    break;
                case "battery":
                    filtered = mData.getBatteryFilteredMobiles(entry.getValue(), filtered);
                    break;
                case "ram":
                    filtered = mData.getRamFilteredmobiles(entry.getValue(), filtered);
                    break;
                case "camera":
                    filtered = mData.getCameraFilteredmobiles(entry.getValue(), filtered);
                    break;
            }
        }
        // Copying into a new ArrayList means the sorters reorder only this copy, not the list
        // mData returned.
        ArrayList<MobileShortModel> chosen = new ArrayList<>(filtered);
        // With sortOrder still -1, the filtered order is kept as returned.
        if (sortOrder == 0)
            mSorter.sortMoviesByNameAZ(chosen);
        else if (sortOrder == 1)
            mSorter.sortMoviesByNameZA(chosen);
        else if (sortOrder == 2)
            mSorter.sortMobileByPriceLowest(chosen);
        else if (sortOrder == 3)
            mSorter.sortMobileByPriceHighest(chosen);
        mAdapter.setListFull(chosen);
    }

    /**
     * These four callbacks are required by AnimationListener and do nothing here.
     */
    @Override
    public void onOpenAnimationStart() {
    }

    @Override
    public void onOpenAnimationEnd() {
    }

    @Override
    public void onCloseAnimationStart() {
    }

    @Override
    public void onCloseAnimationEnd() {
    }
}
