/*
 * Walks through one post's detail screen, opened from the main screen the same way a mall banner
 * opens it. The test waits for the post's texts, then toggles the like, sends a comment and a
 * reply through the comment popup, and shares. Comments are checked both on screen and in the post
 * as the server returns it. The tall screen qualifier makes the lists lay out more rows, so
 * getChildAt can reach the comment rows. Screens here are built directly and are not recorded for
 * closing.
 */
package com.torlano.shequbao.activity.witlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.base.ActivityJumpRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older post detail, as a mall banner of kind 3/1 opens it (the banner's jump rule with the
 * post id): post, pictures, likes and comments from the server; like and unlike, comment, share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class WaterNoteDetailTest {

    @Test
    public void bannerOpensOldPostDetail() throws Exception {
        // Server, community and login are set before the detail is built, since the detail screen
        // is opened right after.
        Screens.server();
        Screens.community("5");
        Screens.logIn("12");
        WaterNoteDetail detail = open();
        View screen = detail.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> Screens.texts(screen).contains("出售儿童自行车")));
        assertTrue(Screens.texts(screen).contains("还在吗？"));
        // The post's picture grid holds its two pictures.
        assertEquals(2, ((GridView) detail.findViewById(R.id.gv_note_pic)).getAdapter().getCount());
        GridView likes = (GridView) detail.findViewById(R.id.gv_ok_list);
        // The like count is taken as it is now, so the check holds whatever count the post starts
        // with.
        int before = likes.getAdapter().getCount();

        detail.findViewById(R.id.bt_ok).performClick();
        // The first tap adds one like; the second tap takes it away and restores the starting
        // count.
        assertTrue(Screens.waitUntil(() -> likes.getAdapter().getCount() == before + 1));
        detail.findViewById(R.id.bt_ok).performClick();
        assertTrue(Screens.waitUntil(() -> likes.getAdapter().getCount() == before));

        detail.findViewById(R.id.bt_write_note).performClick();
        // popup() returns the content of the latest popup window, here the comment box.
        View pop = popup();
        // the comment box brings up the keyboard a moment after it opens (then it can also hide it again)
        java.lang.reflect.Field box = WaterNoteDetail.class.getDeclaredField("notePopWindow");
        box.setAccessible(true);
        RespNotePopWindow comment = (RespNotePopWindow) box.get(detail);
        assertTrue(Screens.waitUntil(() -> comment.inputManager != null));
        ((EditText) pop.findViewById(R.id.tv_response)).setText("我要了");
        pop.findViewById(R.id.tv_send).performClick();
        // stored on the server, and shown in the open list
        assertTrue(Screens.waitUntil(() -> stored("111").contains("我要了")));
        assertTrue(Screens.waitUntil(() -> Screens.texts(screen).contains("我要了")));
        // a reply to 小红's comment is addressed to her, not to the post's author
        ListView notes = (ListView) detail.findViewById(R.id.lv_all_note);
        int at = 0;
        // Finds the row showing the earlier comment, counting from the first laid-out row.
        while (!Screens.texts(notes.getChildAt(at)).contains("还在吗？")) {
            at++;
        }
        // Tapping a comment row opens a new comment popup, which popup() now returns.
        notes.performItemClick(notes.getChildAt(at), at, at);
        ((EditText) popup().findViewById(R.id.tv_response)).setText("明天来拿");
        popup().findViewById(R.id.tv_send).performClick();
        // The stored reply is prefixed with the name of the person whose comment was tapped.
        assertTrue(Screens.waitUntil(() -> stored("111").contains("回复@小红 明天来拿")));

        detail.findViewById(R.id.bt_share).performClick();
        AdapterView<?> share = (AdapterView<?>) popup().findViewById(R.id.gv_share);
        // The share grid is clicked at position 2 with a null view, so only the position and id
        // reach the listener.
        share.performItemClick(null, 2, 2);
        assertTrue(Screens.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The detail screen of seed post 111, opened from the app's start as the banner's jump rule opens it. */
    private static WaterNoteDetail open() {
        // The main screen is built without open, so it is not recorded for closing.
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        // Kind "3", subkind "1" and the post id, as a banner passes them.
        new ActivityJumpRule(main, main).GoNext("3", "1", "111");
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen must have started the detail screen, which is then built from that same
        // intent.
        assertEquals(WaterNoteDetail.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WaterNoteDetail.class, next).setup().get();
    }

    /** The post as the server now holds it. */
    private static String stored(String id) {
        // Reads the post straight from the server over HTTP, outside the app. try-with-resources
        // closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://www.neighborhood.example/linli/linli_show.php?linli_id=" + id).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            // A failed request gives an empty string, so the contains checks fail and the waits go
            // on.
            return "";
        }
    }

    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails unless the latest popup is still showing, so a closed popup is never typed into.
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }
}
