/*
 * Tests the phone-list screens: search results with the spec dialog and retry, brand lists
 * narrowed by filter chips and sorted, the all-phones view grouped by brand, and the budget range
 * filter. Small helpers read a TextView's text by id, project models to their names for
 * order-sensitive comparisons, and search the view tree for a view by its visible text. The last
 * helper is how filter chips are found, since they are located by text rather than id. Tests read
 * activity fields such as mList, recyclerView, toolbar, dialogFrag and groups directly, and wait
 * on them while the stub answers.
 */
package com.evrolio.mobile1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.evrolio.mobile1.filters.MyFabFragment;
import com.evrolio.mobile1.models.MobileShortModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ListsTest extends AppTest {

    private static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        // Searching from android.R.id.content limits the lookup to the activity's own layout.
        return text(a.findViewById(android.R.id.content), id);
    }

    private static List<String> names(List<MobileShortModel> list) {
        List<String> names = new ArrayList<>();
        for (MobileShortModel m : list) {
            names.add(m.getName());
        }
        return names;
    }

    /** The first view under root showing exactly s. */
    private static View find(View root, String s) {
        // Pre-order depth-first search: a node is checked before its children, and children in
        // index order. The first match in that order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(s)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), s);
                if (v != null) {
                    return v;
                }
            }
        }
        // No view under root shows exactly s.
        return null;
    }

    private static SearchMobilesActivity search(String name) {
        SearchMobilesActivity a = Robolectric.buildActivity(SearchMobilesActivity.class,
                new Intent(app(), SearchMobilesActivity.class).putExtra("searchname", name)).setup().get();
        // The loading view turning GONE marks the end of the fetch for the query.
        idleUntil(() -> a.findViewById(R.id.load).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void searchShowsMatchesAndTheirSpecDialogLeadsToDetails() {
        chooseCountry(1);
        SearchMobilesActivity a = search("iphone");
        // The result label keeps a trailing space after the count.
        assertEquals("Found (2) ", text(a, R.id.resultnum));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(List.of("iPhone 11", "iPhone XR"), names(a.mList));

        ((SearchView) a.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("xr", false);
        // The toolbar SearchView filters mList in place down to the single match.
        idleUntil(() -> a.mList.size() == 1);
        // Measuring and laying out the RecyclerView creates its view holders. Without this,
        // findViewHolderForAdapterPosition would return null.
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 900, 1600);
        // Tapping a card opens the spec dialog, and its details button starts DetailsAct for
        // mobile id 12.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("iPhone XR", text(d.getWindow().getDecorView(), R.id.name));
        assertEquals("2942mAh", text(d.getWindow().getDecorView(), R.id.ba1));
        d.findViewById(R.id.details).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsAct.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("mob_id"));

        SearchMobilesActivity none = search("zzz");
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With no match, the adapter is empty and the empty view stays GONE.
        assertEquals(View.GONE, none.findViewById(R.id.empty).getVisibility());

        // The activity is built while offline, and the connection is restored only for the
        // retries.
        online(false);
        SearchMobilesActivity offline = Robolectric.buildActivity(SearchMobilesActivity.class,
                new Intent(app(), SearchMobilesActivity.class).putExtra("searchname", "iphone")).setup().get();
        online(true);
        // A one-element array serves as a counter the lambda can change. It counts every finished
        // request, so two retries mean waiting for two.
        int[] answered = {0};
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered[0]++);
        offline.findViewById(R.id.retry).performClick();
        offline.findViewById(R.id.retry).performClick();
        idleUntil(() -> answered[0] == 2);
        // After two retries the list must hold each match only once, so a repeated retry must not
        // append duplicates.
        assertEquals(List.of("iPhone 11", "iPhone XR"), names(offline.mList));
    }

    @Test
    public void brandListNarrowsByChipAndSortsByPrice() {
        chooseCountry(1);
        BrandActivity a = Robolectric.buildActivity(BrandActivity.class, new Intent(app(), BrandActivity.class)
                .putExtra("title_id", "1").putExtra("name", "Samsung")).setup().get();
        // doneloadingbeforesearch marks that the brand's phones have loaded.
        idleUntil(() -> a.doneloadingbeforesearch);
        assertEquals("Samsung", a.toolbar.getTitle().toString());
        assertEquals(4, a.mList.size());

        a.findViewById(R.id.fab).performClick();
        // The filter sheet and its chips appear asynchronously. The wait lasts until the dialog
        // exists and a chip labelled "4GB" is present.
        idleUntil(() -> a.dialogFrag.getDialog() != null && find(a.dialogFrag.getDialog().getWindow().getDecorView(), "4GB") != null);
        View sheet = a.dialogFrag.getDialog().getWindow().getDecorView();
        // Choosing the 4GB chip and applying must leave two of the four phones, in server order.
        find(sheet, "4GB").performClick();
        sheet.findViewById(R.id.imgbtn_apply).performClick();
        idleUntil(() -> names(a.mList).equals(List.of("Galaxy A50", "Galaxy Tab S6 Lite")));

        a.findViewById(R.id.fab2).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sort option 3 must swap the two remaining phones.
        sort.getListView().performItemClick(null, 3, 3);
        idleUntil(() -> names(a.mList).equals(List.of("Galaxy Tab S6 Lite", "Galaxy A50")));

        // the chip stays chosen: opening the sheet again and clearing shows every phone again
        a.findViewById(R.id.fab).performClick();
        idleUntil(() -> a.dialogFrag.getDialog() != null && find(a.dialogFrag.getDialog().getWindow().getDecorView(), "4GB") != null);
        sheet = a.dialogFrag.getDialog().getWindow().getDecorView();
        // The previously chosen chip comes back tagged "selected". Refresh clears the chips, and
        // apply then restores all four phones.
        assertEquals("selected", find(sheet, "4GB").getTag());
        sheet.findViewById(R.id.imgbtn_refresh).performClick();
        sheet.findViewById(R.id.imgbtn_apply).performClick();
        idleUntil(() -> a.mList.size() == 4);
    }

    @Test
    public void brandNameFilterSearchesThePhonesTheChipsLeaveInTheirOrder() {
        chooseCountry(3);
        BrandActivity a = Robolectric.buildActivity(BrandActivity.class, new Intent(app(), BrandActivity.class)
                .putExtra("title_id", "2").putExtra("name", "Huawei")).setup().get();
        idleUntil(() -> a.doneloadingbeforesearch);
        // Feeds the chip result and sort option straight into the activity instead of going
        // through the sheet and dialog.
        ArrayMap<String, List<String>> chips = new ArrayMap<>();
        chips.put("ram", List.of("2GB", "8GB"));
        a.onResult(chips);
        a.sortList(3);
        SearchView name = (SearchView) a.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The name query matches nothing here, so the list empties.
        name.setQuery("y9", false);
        idleUntil(() -> a.mList.isEmpty());
        name.setQuery("", false);
        // Clearing the query must bring back exactly the chip-filtered phones in sorted order. The
        // name filter works on that narrowed, sorted list rather than on every phone of the brand.
        idleUntil(() -> names(a.mList).equals(List.of("P30 Pro", "MatePad T10")));
    }

    @Test
    public void allPhonesAreGroupedByBrandAndOpenDetailsOrTheBrand() {
        chooseCountry(1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> a.groups.getChildCount() > 0);
        // The stub yields six brand groups for country 1.
        assertEquals(6, a.groups.getChildCount());
        View apple = null;
        // Keeps the last group titled Apple. If none matched, apple stays null and the next line
        // fails.
        for (int i = 0; i < a.groups.getChildCount(); i++) {
            if (text(a.groups.getChildAt(i), R.id.itemTitle).equals("Apple")) {
                apple = a.groups.getChildAt(i);
            }
        }
        RecyclerView row = apple.findViewById(R.id.recycler_view_list);
        assertEquals(3, row.getAdapter().getItemCount());
        // Lays out the horizontal row so that the holder for position 1 exists.
        row.measure(0, 0);
        row.layout(0, 0, 2000, 600);
        View card = row.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("iPhone XR", text(card, R.id.tvTitle));
        assertEquals("700,000 ل.س", text(card, R.id.tvPrice));
        card.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("iPhone XR", text(d.getWindow().getDecorView(), R.id.name));
        Button details = d.findViewById(R.id.details);
        // The details button must be tinted colorPrimary for its current drawable state, with
        // white text.
        assertEquals(app().getColor(R.color.colorPrimary), details.getBackgroundTintList().getColorForState(details.getDrawableState(), 0));
        assertEquals(Color.WHITE, details.getCurrentTextColor());
        details.performClick();
        // get(...).toString() reads mob_id whichever type it was stored as.
        assertEquals("12", nextStarted().getExtras().get("mob_id").toString());

        // Tapping the group title opens that brand with id 6.
        apple.findViewById(R.id.itemTitle).performClick();
        Intent brand = nextStarted();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("6", brand.getStringExtra("title_id"));
        assertEquals("Apple", brand.getStringExtra("name"));
    }

    @Test
    public void budgetSearchKeepsResultsInsideTheRanges() {
        chooseCountry(2);
        BudgetMobFilter f = Robolectric.buildActivity(BudgetMobFilter.class).setup().get();
        idleUntil(() -> f.findViewById(R.id.load).getVisibility() == View.GONE);
        // The slider's labels start at the cheapest and dearest prices in the stub data, suffixed
        // with " $".
        assertEquals("69 $", text(f, R.id.textMin));
        assertEquals("949 $", text(f, R.id.textMax));
        ((CrystalRangeSeekbar) f.findViewById(R.id.rangeSeekbar)).setMinValue(0).setMinStartValue(0).apply();
        assertEquals("0 $", text(f, R.id.textMin));
        ((CrystalRangeSeekbar) f.findViewById(R.id.rangeSeekbar)).setMinStartValue(250).setMaxStartValue(400).apply();
        // The search passes the chosen range as the strings "250" and "400" and type "1".
        f.findViewById(R.id.budgetsearchbtn).performClick();
        Intent search = nextStarted();
        assertEquals("250", search.getStringExtra("minprice"));
        assertEquals("400", search.getStringExtra("maxprice"));
        assertEquals("1", search.getStringExtra("type"));

        BudgetMobilesActivity b = Robolectric.buildActivity(BudgetMobilesActivity.class, search).setup().get();
        idleUntil(() -> b.findViewById(R.id.load).getVisibility() == View.GONE);
        assertFalse(b.mList.isEmpty());
        for (MobileShortModel m : b.mList) {
            // parseInt requires every price to be a plain integer string. A formatted price would
            // throw and fail the test rather than be skipped.
            int price = Integer.parseInt(m.getPrice());
            assertTrue(m.getName(), price >= 250 && price <= 400);
            assertFalse(m.getName(), m.getName().contains("Tab"));
        }

        String main = Constants.URL_MAIN;
        // Replaces the static base URL so the fetch fails.
        Constants.URL_MAIN = "http://127.0.0.1:9/";
        try {
            BudgetMobilesActivity failed = Robolectric.buildActivity(BudgetMobilesActivity.class, search).setup().get();
            idleUntil(() -> failed.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
            // On a failed fetch the empty view becomes visible and shows the searchresults string.
            assertEquals(app().getString(R.string.searchresults), text(failed, R.id.empty));
        } finally {
            // URL_MAIN is static and shared, so it is restored even if an assertion above throws.
            Constants.URL_MAIN = main;
        }
    }
}
