package com.torlano.shequbao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.shop.Linli.BasicDraweeView;
import com.torlano.MyView.ViewManager;
import com.torlano.shequbao.Data.CommonDao;
import com.torlano.shequbao.controller.ButtonController;
import com.torlano.shequbao.controller.ListViewController;
import com.torlano.shequbao.controller.UIViewController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.LoadingUtils;

/** The rules of the small view helpers the screens are built from. */
@RunWith(RobolectricTestRunner.class)
public class ViewHelperRulesTest {

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A checkbox reads as its label while checked and as "" once unchecked. */
    @Test
    public void uncheckedBoxLosesItsValue() {
        Activity a = screen();
        LinearLayout parent = new LinearLayout(a);
        CheckBox box = new CheckBox(a);
        box.setId(11);
        box.setText("默认地址");
        parent.addView(box);
        BaseViewGroup group = new BaseViewGroup(a);
        group.addArrayViewGroup(parent);
        box.setChecked(true);
        assertEquals("默认地址", group.getChildValueFromView(11));
        box.setChecked(false);
        assertEquals("", group.getChildValueFromView(11));
    }

    /** SubArray copies the entries of the ids asked for, not the first ones. */
    @Test
    public void subArrayTakesTheAskedIds() {
        SparseArray<Object> main = new SparseArray<>();
        main.put(5, "a");
        main.put(7, "b");
        main.put(9, "c");
        SparseArray<Object> son = new SparseArray<>();
        assertTrue(new CommonDao().SubArray(main, son, new int[] {9}));
        assertEquals(1, son.size());
        assertEquals("c", son.get(9));
    }

    /** The selected colour goes to the child of the chosen id; the others get the plain one. */
    @Test
    public void viewManagerSelectsAChild() {
        Activity a = screen();
        LinearLayout parent = new LinearLayout(a);
        View first = new View(a);
        first.setId(21);
        View second = new View(a);
        second.setId(22);
        parent.addView(first);
        parent.addView(second);
        ViewManager manager = new ViewManager(a);
        manager.addArrayView(parent, new int[] {21, 22});
        assertSame(second, manager.setSelectedColor(22, android.R.color.black, android.R.color.white));
        assertEquals(a.getColor(android.R.color.white), ((android.graphics.drawable.ColorDrawable) first.getBackground()).getColor());
        assertEquals(a.getColor(android.R.color.black), ((android.graphics.drawable.ColorDrawable) second.getBackground()).getColor());
    }

    /** A button hidden for an empty value shows again with its new text. */
    @Test
    public void buttonShowsAgainWithText() {
        Button button = new Button(screen());
        ButtonController controller = new ButtonController(button, "");
        controller.onCreateView();
        assertEquals(View.INVISIBLE, button.getVisibility());
        controller.setViewData("删除");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("删除", button.getText().toString());
    }

    /** A list with both clicks on consumes a long press, so no item click follows. */
    @Test
    public void longPressIsConsumed() {
        Activity a = screen();
        ListView list = new ListView(a);
        list.setTag("itemclick=1#longclick=1");
        List<UIViewController> rows = new ArrayList<>();
        rows.add(new ButtonController(new Button(a), "a"));
        ListViewController controller = new ListViewController(a, list, rows);
        List<String> heard = new ArrayList<>();
        controller.setViewClickListener(new UIViewController.ISetVievListener() {
            public void OnMyClickListener(UIViewController c) {
            }

            public void OnMyLongClickListener(UIViewController parent, UIViewController item) {
                heard.add("long");
            }

            public void OnMyItemClickListener(UIViewController parent, UIViewController item) {
                heard.add("click");
            }
        });
        controller.onCreateView();
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        assertEquals("[long]", heard.toString());
    }

    /** A screen left with its loading dialog open does not lend that dialog to the next screen. */
    @Test
    public void loadingDialogBelongsToItsScreen() {
        // a screen opened over a loading one: the one below does not keep its dialog
        LoadingUtils.startProgressDialog(screen());
        android.app.Dialog below = ShadowDialog.getLatestDialog();
        LoadingUtils.startProgressDialog(screen());
        assertFalse(below.isShowing());

        org.robolectric.android.controller.ActivityController<Activity> left = Robolectric.buildActivity(Activity.class).setup();
        LoadingUtils.startProgressDialog(left.get());
        left.pause().stop().destroy();
        Activity next = screen();
        LoadingUtils.startProgressDialog(next);
        assertSame(next, ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoadingUtils.stopProgressDialog();
    }

    /** The image view shows the hierarchy with the loading spinner. */
    @Test
    public void draweeViewShowsItsProgressHierarchy() {
        BasicDraweeView view = new BasicDraweeView(screen());
        assertSame(view.mDraweeHolder.getHierarchy(), view.getHierarchy());
    }
}
