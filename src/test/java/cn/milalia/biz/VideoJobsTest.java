/*
 * Drives MilaLiaApi's app, banner, video, comment, like and event-report calls against the running
 * test server, making the calls the GUI makes, and checks the maps and lists that come back.
 * Before each test, setUp runs SdkSteps.start. Tests that act as a player first make one with
 * newUser or sign in the seed phone. Results come back as HashMaps and ArrayLists of HashMaps,
 * which list, map and the local ids helper unpack for the assertions. The reports made without a
 * callback are checked on the server side through VideoSeen, polled with Screens.waitUntil.
 */
package cn.milalia.biz;

import static cn.milalia.biz.SdkSteps.list;
import static cn.milalia.biz.SdkSteps.map;
import static cn.milalia.biz.SdkSteps.me;
import static cn.milalia.biz.SdkSteps.newUser;
import static cn.milalia.biz.SdkSteps.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlano.shequbao.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.VideoSeen;

/** The video and list jobs of the video SDK through MilaLiaApi, as its GUI calls them, against the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins from the state SdkSteps.start sets up rather
        // than one left by an earlier test.
        SdkSteps.start();
    }

    @Test
    public void appInfo() {
        // A null app key is answered with one app's info, while the named key at the end returns a
        // different app.
        HashMap<String, Object> info = ok(r -> MilaLiaApi.loadAppInfo(null, r));
        assertEquals("跑酷大冒险", info.get("appname"));
        assertEquals("我在{level}拿到了{score}分，快来挑战！", list(info.get("titles")).get(0).get("title"));
        assertEquals(2, list(info.get("articles")).size());
        HashMap<String, Object> page = ok(r -> MilaLiaApi.loadAppVideos(null, 0, 50, 1, r));
        // The page is fetched only to read total, which must equal the info's videonum, so the two
        // server views of the same app agree.
        assertEquals(page.get("total"), info.get("videonum"));
        assertEquals("极速赛车", map(ok(r -> MilaLiaApi.loadAppInfo("racer-appkey", r))).get("appname"));
    }

    @Test
    public void banners() {
        // The argument picks the banner set: 1 yields b1 then b2, and 2 yields the set held in
        // landscape, which is only b3.
        assertEquals(ids(ok(r -> MilaLiaApi.loadSlides(1, r)), "bannerid"), List.of("b1", "b2"));
        ArrayList<HashMap<String, Object>> landscape = ok(r -> MilaLiaApi.loadSlides(2, r));
        assertEquals(ids(landscape, "bannerid"), List.of("b3"));
        assertTrue(((String) landscape.get(0).get("img")).startsWith("http://"));
    }

    @Test
    public void appVideos() {
        // as the GUI calls it: (appKey, pageIndex, pageSize, order: 3 = most liked)
        HashMap<String, Object> page = ok(r -> MilaLiaApi.loadAppVideos(null, 0, 3, 3, r));
        assertEquals(0, page.get("pageindex"));
        ArrayList<HashMap<String, Object>> videos = list(page.get("list"));
        assertEquals(3, videos.size());
        // Each pair of neighbours is compared, so likes of 9, 5, 5 pass both checks, while 5
        // followed by 9 fails.
        for (int i = 1; i < videos.size(); i++) {
            assertTrue((Integer) videos.get(i - 1).get("likes") >= (Integer) videos.get(i).get("likes"));
        }
        // Values must keep these Java types after the SDK parses the reply: createat as a Long
        // rather than an Integer, and liked as a Boolean.
        assertTrue(videos.get(0).get("createat") instanceof Long);
        assertTrue(videos.get(0).get("liked") instanceof Boolean);
        HashMap<String, Object> other = ok(r -> MilaLiaApi.loadAppVideos("racer-appkey", 0, 10, 1, r));
        assertEquals(List.of("v5"), ids(list(other.get("list")), "id"));
    }

    @Test
    public void userVideos() {
        HashMap<String, Object> page = ok(r -> MilaLiaApi.loadUserVideoList("u2", 0, 10, r));
        assertEquals(List.of("v5", "v2"), ids(list(page.get("list")), "id")); // newest first
        // Signing in the seed phone makes the null user id of the next call resolve to that
        // player.
        ok(r -> MilaLiaApi.signin(SdkSteps.PHONE, SdkSteps.PASSWORD, r));
        page = ok(r -> MilaLiaApi.loadUserVideoList(null, 0, 10, r)); // null = mine
        // Only inclusion is checked, so further videos by the same player do not fail it.
        assertTrue(ids(list(page.get("list")), "id").containsAll(List.of("v1", "v4")));
    }

    @Test
    public void recommendedVideos() {
        HashMap<String, Object> page = ok(r -> MilaLiaApi.loadRecommendVideos(0, 10, r));
        assertEquals(List.of("v3", "v1"), ids(list(page.get("list")), "id"));
    }

    @Test
    public void videoDetail() {
        // Two fetches of the same detail: the second must report exactly one more view, for
        // example 41 then 42.
        HashMap<String, Object> first = ok(r -> MilaLiaApi.loadVideoDetails("v2", r));
        HashMap<String, Object> again = ok(r -> MilaLiaApi.loadVideoDetails("v2", r));
        assertEquals("三段跳躲开所有障碍", again.get("title"));
        assertEquals((Integer) first.get("views") + 1, again.get("views")); // a detail counts a view
        assertEquals("跑酷大冒险", again.get("appname"));
        assertEquals("mp4", list(again.get("playurls")).get(0).get("format"));
        assertTrue(((String) again.get("shareurl")).endsWith("/v2"));
    }

    @Test
    public void comments() {
        HashMap<String, Object> page = ok(r -> MilaLiaApi.loadVideoComments("v1", 0, 10, r));
        ArrayList<HashMap<String, Object>> comments = list(page.get("list"));
        assertTrue(ids(comments, "content").containsAll(List.of("太厉害了！", "求教第三关怎么过")));
        assertTrue(comments.get(0).get("createat") instanceof Long);
    }

    @Test
    public void likes() {
        ArrayList<HashMap<String, Object>> users = ok(r -> MilaLiaApi.loadVideoLikes("v1", 100, r));
        assertTrue(ids(users, "nickname").containsAll(List.of("阿木", "晴天")));
    }

    @Test
    public void like() {
        // A fresh player has not liked v4 yet, so the likes count can rise by exactly one.
        newUser();
        HashMap<String, Object> before = ok(r -> MilaLiaApi.loadVideoDetails("v4", r));
        ok(r -> MilaLiaApi.likeVideo("v4", r));
        HashMap<String, Object> after = ok(r -> MilaLiaApi.loadVideoDetails("v4", r));
        assertEquals(true, after.get("liked"));
        assertEquals((Integer) before.get("likes") + 1, after.get("likes"));
        // The like must also show in the likers list under the current player's user id.
        assertTrue(ids(ok(r -> MilaLiaApi.loadVideoLikes("v4", 100, r)), "userid").contains(me().getUserId()));
    }

    @Test
    public void comment() {
        newUser();
        // nanoTime makes the text unique to this run, so the first entry on the comment page
        // matches only if the new comment is listed first.
        String text = "评论" + System.nanoTime();
        HashMap<String, Object> comment = ok(r -> MilaLiaApi.commentVideo("v2", text, r));
        assertEquals(text, comment.get("content"));
        assertEquals(me().getNickname(), comment.get("nickname"));
        HashMap<String, Object> page = ok(r -> MilaLiaApi.loadVideoComments("v2", 0, 10, r));
        assertEquals(text, list(page.get("list")).get(0).get("content"));
    }

    @Test
    public void report() {
        newUser();
        ok(r -> MilaLiaApi.sendComment("v3", r));
        // The report is checked in what the server recorded for v3, not in the SDK's reply.
        assertTrue(VideoSeen.reports("v3").contains(me().getUserId()));
    }

    @Test
    public void eventReports() {
        // fire and forget: the GUI passes no callback
        newUser();
        // The user id is built into each event's lookup value, so only this run's events are found
        // and not those of another test on the same server.
        String user = me().getUserId();
        MilaLiaApi.onVideoPlaying("v1", null);
        MilaLiaApi.afterShared("v1", "sns-" + user, 1, "{\"text\":\"看我的精彩操作\"}", null);
        MilaLiaApi.onSlideShown("b1", null);
        MilaLiaApi.onSlideClicked("b1", null);
        MilaLiaApi.onDownload("com.example.racer", "1.2." + user, null);
        MilaLiaApi.onAppInstalled("com.example.racer", "2.0." + user, null);
        // The reports are sent without waiting, so the test polls until all four are recorded
        // before reading their fields.
        assertTrue(Screens.waitUntil(() -> VideoSeen.event("play", "userid", user) != null
                && VideoSeen.event("snsshare", "snsuid", "sns-" + user) != null
                && VideoSeen.event("downloadapp", "appver", "1.2." + user) != null
                && VideoSeen.event("install", "appver", "2.0." + user) != null));
        assertEquals("v1", VideoSeen.event("play", "userid", user).optString("videoid"));
        // The share event must carry the network type the device reports, here wifi.
        assertEquals("wifi", VideoSeen.event("snsshare", "snsuid", "sns-" + user).optString("networktype"));
        assertEquals("com.example.racer", VideoSeen.event("install", "appver", "2.0." + user).optString("apppkg"));
        // Banner events can only be told apart by banner id, since they carry no per-player value;
        // they are awaited separately.
        assertTrue(Screens.waitUntil(() -> VideoSeen.event("slide/view", "bannerid", "b1") != null
                && VideoSeen.event("slide/click", "bannerid", "b1") != null));
    }

    /**
     * Collects one key's value from each map in order, for any key and not only ids; for example
     * [{id=v5},{id=v2}] with key id gives [v5, v2].
     */
    static List<Object> ids(Object items, String key) {
        List<Object> out = new ArrayList<>();
        for (HashMap<String, Object> item : list(items)) {
            out.add(item.get(key));
        }
        return out;
    }
}
