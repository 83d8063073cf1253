/*
 * Drives the cookbook screen through its tests. Each test starts from a fresh launch with a stored
 * login and waits until the category tabs are in place. The tests then page foods on a tab,
 * search, and open a food's detail. The foods helper moves the view pager to a tab, waits for that
 * page's view, then waits for its list to fill, so rows are read only after loading. Every wait is
 * on a count or a visibility, never on a fixed delay, so the checks do not depend on how long a
 * load takes.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.cookbookpage.activitys.CookBookActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.activitys.FoodDetailActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.Diet;

import org.junit.Before;
import org.junit.Test;

/** The cookbook the workbench opens: food categories as tabs, foods paged, search, food detail. */
public class CookBookTest extends AppTestBase {
    private CookBookActivity cookBook;

    @Before
    public void openCookBook() {
        storeLogin("token-1001");
        cookBook = (CookBookActivity) screens.launch(CookBookActivity.class);
        TabLayout tabs = (TabLayout) cookBook.findViewById(R.id.tab_title);
        // Four tabs mean the categories have loaded, and every test needs this before it touches
        // the pager.
        screens.waitFor("categories", () -> tabs.getTabCount() == 4);
    }

    /** The food list of the category on this tab, once its first page is there. */
    private ListView foods(int tab) {
        ViewPager pager = (ViewPager) cookBook.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // The page's view exists only once the pager has created it, so looking up the list before
        // this wait would find nothing.
        screens.waitFor("category page", () -> ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        ListView list = (ListView) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
        screens.waitFor("foods", () -> list.getCount() > 0);
        return list;
    }

    @Test
    public void categoriesAsTabsAndFoodsLoadPageByPage() {
        TabLayout tabs = (TabLayout) cookBook.findViewById(R.id.tab_title);
        assertEquals("主食", tabs.getTabAt(0).getText());
        assertEquals("蔬菜", tabs.getTabAt(1).getText());
        ListView list = foods(1);
        // The first page holds 10 foods, and the second page adds the remaining 2, for 12 in all.
        assertEquals(10, list.getCount());
        assertEquals("菠菜", ((Diet) list.getItemAtPosition(0)).getName());
        // scrolled to the end: the second page (12 vegetables in all)
        list.setSelection(9);
        // Selecting row 9, the last row of the first page, triggers loading of the next page.
        screens.waitFor("second page", () -> list.getCount() == 12);
        assertEquals("南瓜", ((Diet) list.getItemAtPosition(11)).getName());
        // Running the clock for a second after the last page checks that reaching the end loads
        // nothing more, so the count stays at 12.
        screens.run(java.time.Duration.ofSeconds(1));
        assertEquals(12, list.getCount());
    }

    @Test
    public void searchFindsFoodAndOpensItsDetail() {
        // The search field and the result list exist only after the search menu item is clicked.
        shadowOf(cookBook).clickMenuItem(R.id.action_search);
        EditText key = (EditText) screens.view("edt_tool_search");
        ListView results = (ListView) screens.view("list_search");
        key.setText("瓜");
        // Typing the key is enough to start the search; the wait needs the list shown and all 4
        // matches in it.
        screens.waitFor("results", () -> results.getVisibility() == View.VISIBLE && results.getCount() == 4);
        assertEquals("苦瓜", results.getItemAtPosition(1));

        // Clicking position 1 opens the detail of the same food the row above was read as.
        results.performItemClick(null, 1, 1);
        FoodDetailActivity detail = screens.waitFor(FoodDetailActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.tv_name);
        // The detail fields fill after the activity starts, so the name is waited for before the
        // other fields are read.
        screens.waitFor("detail", () -> "苦瓜".equals(name.getText().toString()));
        assertEquals("22kcal/100克", ((TextView) detail.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("1.40克", ((TextView) detail.findViewById(R.id.tv_dietaryFiber)).getText().toString());
        assertEquals("24", ((TextView) detail.findViewById(R.id.tv_parameter)).getText().toString());
        // The rating is compared with zero tolerance, so it must be exactly 5.
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void searchWithoutMatchSaysSo() {
        shadowOf(cookBook).clickMenuItem(R.id.action_search);
        ((EditText) screens.view("edt_tool_search")).setText("蛋糕");
        TextView empty = (TextView) screens.view("txt_empty");
        // With no match, the empty tip is shown and the result list is hidden, which is checked
        // next.
        screens.waitFor("empty tip", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无此类食谱", empty.getText().toString());
        assertEquals(View.GONE, screens.view("list_search").getVisibility());
    }
}
