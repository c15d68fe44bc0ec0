/*
 * Helpers for Robolectric tests of the shop screens. shopsTab calls Screens.server(), picks
 * community 5, builds the main activity, taps the first menu icon and waits until a shop name
 * shows. productPage builds on it: it finds the ShouYe_Fragment list, taps shop 3's data row and
 * builds the activity that tap started. Moving forward uses started/next, which take the intent
 * Robolectric recorded as started, so each started screen must be consumed in order. Text checks
 * read every text under the window's decor view, joined with spaces, and poll through
 * Screens.waitUntil.
 */
package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;

import org.robolectric.Robolectric;

/** The steps the shop tests share: start on the "淘" tab, follow into the next screen, read a screen. */
public final class ShopSteps {
    private ShopSteps() {
    }

    /** The app started with community 5 chosen, on the shops tab once its list arrived. */
    public static AidMainActivity shopsTab() throws Exception {
        // Both are set before buildActivity, because setup() runs the activity through onCreate,
        // onStart and onResume right away.
        Screens.server();
        Screens.community("5");
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        // The tap switches tabs, but the list fills later, so the code polls for a shop name
        // instead of checking at once.
        main.findViewById(R.id.iv_menu_1).performClick();
        waitFor(main, "老北京涮肉");
        return main;
    }

    /**
     * Returns the first fragment in the support manager that is an instance of type, so subclasses
     * match too. It throws AssertionError when there is none, so callers never get null.
     */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The screen the last one started, checked to be the given class and built from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the screen started, checked to be for the given class. */
    public static Intent started(Activity from, Class<?> type) {
        // Robolectric removes the intent from its queue here, so a second call for the same start
        // gets the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String shown(Activity a) {
        return String.join(" ", Screens.texts(a.getWindow().getDecorView()));
    }

    public static void waitFor(Activity a, String text) {
        // The failure message carries everything on screen, so a timeout shows what was there
        // instead.
        assertTrue("\"" + text + "\" not shown: " + shown(a), Screens.waitUntil(() -> shown(a).contains(text)));
    }

    /** Rows of a list without its header and footer. */
    public static int rows(ListView list) {
        // A list with no adapter yet counts as 0 rows. Otherwise, for example, a count of 12 with
        // 1 header and 1 footer gives 10 data rows.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The data row of a shop list that shows the shop. */
    public static int rowOf(ListView list, String shopId) {
        for (int i = 0; i < rows(list); i++) {
            // The list's adapter counts header rows, so data row i sits at adapter position i plus
            // the header count.
            Object item = list.getAdapter().getItem(i + list.getHeaderViewsCount());
            // Each item must be one of the two entity types; any other item type fails with
            // ClassCastException.
            String id = item instanceof entities.Business_Entity ? ((entities.Business_Entity) item).getShop_id()
                    : ((entities.Business_Ba_Dtail_Entity) item).getShop_id();
            if (id.equals(shopId)) {
                return i;
            }
        }
        throw new AssertionError("shop " + shopId + " not listed");
    }

    /** Taps a data row (0 = the first row under the header). */
    public static void tapRow(ListView list, int row) {
        // Converts a data row to a list position, for example row 0 under one header gives
        // position 1.
        int position = row + list.getHeaderViewsCount();
        // Passes no view; the item id comes from the adapter at the same position, as a real tap
        // would report it.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** The product page of shop 3, from its row on the shops tab. */
    public static Hot_sale_Activity productPage() throws Exception {
        AidMainActivity main = shopsTab();
        ListView shops = (ListView) fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.shouye_Fragment_listView);
        tapRow(shops, rowOf(shops, "3"));
        Hot_sale_Activity hot = next(main, Hot_sale_Activity.class);
        // Waits for a product name so the caller gets a page whose lists have already loaded.
        waitFor(hot, "手切羊肉");
        return hot;
    }

    /** A product row of the right-hand list, as the list draws it. */
    public static View product(Hot_sale_Activity hot, String name) {
        ListView right = (ListView) hot.findViewById(R.id.listView_right);
        // Positions are used as they are, with no header offset, so this list is read as having no
        // header rows.
        for (int i = 0; i < right.getCount(); i++) {
            if (((entities.Hot_right_Entity) right.getAdapter().getItem(i)).getPro_name().equals(name)) {
                // Asks the adapter for a new view at that position with no convertView, not the
                // row already attached to the list.
                return right.getAdapter().getView(i, null, right);
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
