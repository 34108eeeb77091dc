/*
 * Robolectric tests for the report collection screens. They cover the paged list with
 * pull-to-refresh and load-more, the no-data and no-network tips, handling and editing a report
 * through ConductActivity, and opening each kind of attached media. Each test opens
 * CollectActivity afresh and reads rows through the adapter wrapped inside the list's header
 * adapter. It calls getView directly, so rows can be inspected without scrolling. Server answers
 * arrive asynchronously, so every check that depends on them waits on a condition instead of
 * asserting at once.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.collect.CollectActivity;
import com.dravevel.android.emergentpro.collect.PlayVideoActivity;
import com.dravevel.android.emergentpro.collect.conduct.ConductActivity;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.picture.PictureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.BackendServer;
import z.com.systemutils.PicsandcirclePageView;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * Local test backend; tests edit its data map to shape what the report list request returns.
     */
    private BackendServer backend;
    private CollectActivity screen;

    @Before
    public void setUp() throws Exception {
        // Called before every test to obtain the backend that the tests below edit.
        backend = StandIns.backend();
    }

    private void open() {
        // setup drives the activity through create, start, resume and visible, so the list
        // fragment committed in onCreate is in place when open returns.
        screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    private PullToRefreshListView list() {
        return (PullToRefreshListView) screen.findViewById(R.id.collect_list);
    }

    private BaseAdapter rows() {
        // The pull-to-refresh ListView wraps the real adapter in a HeaderViewListAdapter, which is
        // absent until the list is given one; rowCount treats that case as zero rows.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getRefreshableView().getAdapter();
        return adapter == null ? null : (BaseAdapter) adapter.getWrappedAdapter();
    }

    private int rowCount() {
        return rows() == null ? 0 : rows().getCount();
    }

    private View row(int position) {
        // Passing no convertView makes the adapter build and bind a new view from the current item
        // on every call.
        return rows().getView(position, null, list().getRefreshableView());
    }

    private View tip(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void firstPageThenNextAtLastItem() throws Exception {
        open();
        assertEquals("信息采集", screen.getTitle().toString());
        // The first page holds PAGESIZE rows, 10.
        StandIns.waitFor(() -> rowCount() == 10);
        View first = row(0);
        assertEquals("事件1：道路拥堵", ((TextView) first.findViewById(R.id.item_message_tv_title)).getText().toString());
        assertEquals("九寨沟", ((TextView) first.findViewById(R.id.tv_scenicName)).getText().toString());
        assertEquals("李娜(13800000002)于2026-12-02 09:03上传成功",
                ((TextView) first.findViewById(R.id.item_message_tv_otherinfo)).getText().toString());
        ListView lv = list().getRefreshableView();
        // Simulates reaching the bottom: first visible 0, with the visible count equal to the
        // total, puts the last item in view. The idle state change then lets the list signal that
        // its last item is visible, which should load page 2.
        list().onScroll(lv, 0, lv.getCount(), lv.getCount());
        list().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second page of 2 rows brings the count to 12, and the no-data tip must stay hidden.
        StandIns.waitFor(() -> rowCount() == 12);
        assertEquals(View.GONE, tip(R.id.ll_tip_no_data).getVisibility());
    }

    @Test
    public void emptyAnswerShowsNoDataTipWhoseTapReloads() throws Exception {
        // An empty array makes the list request return no rows, which RequestData reports as state
        // 3 and the screen shows as the no-data tip.
        backend.data.put("emergencies", new com.alibaba.fastjson.JSONArray());
        open();
        StandIns.waitFor(() -> tip(R.id.ll_tip_no_data).getVisibility() == View.VISIBLE);
        // Restores the report data before the tap, so the retry gets a full first page.
        backend.load();
        tip(R.id.ll_tip_no_data).performClick();
        StandIns.waitFor(() -> rowCount() == 10);
        assertEquals(View.GONE, tip(R.id.ll_tip_no_data).getVisibility());
    }

    private void pullDown() {
        long t = SystemClock.uptimeMillis();
        // Touch script for a downward drag: press at y 10, two small moves, a long pull to 900 and
        // release there. The test then requires the list to be refreshing.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 62},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
        for (int[] move : moves) {
            // All events share one time; x stays at 10 and y comes from the script.
            list().dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 10, move[1], 0));
        }
        assertTrue(list().isRefreshing());
    }

    @Test
    public void pullDownRefreshEndsWithRowsOrWithout() throws Exception {
        backend.data.put("emergencies", new com.alibaba.fastjson.JSONArray());
        open();
        StandIns.waitFor(() -> tip(R.id.ll_tip_no_data).getVisibility() == View.VISIBLE);
        pullDown();
        // With the backend still empty, the refresh must still end and not stay in the refreshing
        // state.
        StandIns.waitFor(() -> !list().isRefreshing());
        backend.load();
        pullDown();
        // After the data is reloaded, the second pull must fill the first page and also clear the
        // refreshing state.
        StandIns.waitFor(() -> rowCount() == 10 && !list().isRefreshing());
    }

    @Test
    public void unreachableServerShowsNoNetworkTipWhoseTapOpensSettings() throws Exception {
        String url = Constant.EMERGENCYLISTURL;
        // The field can be swapped because RequestData reads it at each call. The request to this
        // address is expected to fail, which gives state 2 and the no-network tip.
        Constant.EMERGENCYLISTURL = "http://127.0.0.1:9/appEmergency/emergencyList";
        try {
            open();
            StandIns.waitFor(() -> tip(R.id.ll_tip_no_network).getVisibility() == View.VISIBLE);
        } finally {
            // The field is static and shared, so it is put back in finally even when the wait
            // fails.
            Constant.EMERGENCYLISTURL = url;
        }
        tip(R.id.ll_tip_no_network).performClick();
        // Tapping the tip should start the wireless settings screen; the started intent is read
        // from the application's shadow.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
    }

    @Test
    public void submittedResultShowsOnReloadedList() throws Exception {
        open();
        StandIns.waitFor(() -> rowCount() == 10);
        View third = row(2);
        // Report 3 starts unhandled, with its y_ll_chuli block hidden.
        assertEquals(View.GONE, third.findViewById(R.id.y_ll_chuli).getVisibility());
        third.findViewById(R.id.y_btn_conduct).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // collectid carries the report's id as a string; row index 2 holds id 3.
        assertEquals("3", intent.getStringExtra("collectid"));
        ConductActivity conduct = Robolectric.buildActivity(ConductActivity.class, intent).setup().get();
        ((EditText) conduct.findViewById(R.id.activity_conduct_et_content)).setText("  已疏散游客 ");
        conduct.findViewById(R.id.activity_conduct_btn_commit).performClick();
        // The conduct screen closes right after commit, without waiting for the server's answer.
        assertTrue(conduct.isFinishing());
        // The reload comes from the broadcast that commitMsg sends on success; the test waits
        // until the refetched item carries the trimmed result under disposeResult.
        StandIns.waitFor(() -> "已疏散游客".equals(((HashMap<?, ?>) rows().getItem(2)).get("disposeResult")));
        View handled = row(2);
        // A handled row shows the result block and hides the conduct button.
        assertEquals(View.VISIBLE, handled.findViewById(R.id.y_ll_chuli).getVisibility());
        assertEquals(View.GONE, handled.findViewById(R.id.y_btn_conduct).getVisibility());
        assertEquals("已疏散游客", ((TextView) handled.findViewById(R.id.y_tv_content)).getText().toString());
    }

    @Test
    public void editOpensPrefilledAndClearEmpties() throws Exception {
        open();
        StandIns.waitFor(() -> rowCount() == 10);
        row(1).findViewById(R.id.y_btn_bianji).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The edit button sends Tag 1, and ConductActivity started with that intent fills the box
        // with row 1's recorded result.
        assertEquals(1, intent.getIntExtra("Tag", 0));
        ConductActivity conduct = Robolectric.buildActivity(ConductActivity.class, intent).setup().get();
        EditText box = (EditText) conduct.findViewById(R.id.activity_conduct_et_content);
        assertEquals("已派人到场处理", box.getText().toString());
        // Clear leaves the box completely empty.
        conduct.findViewById(R.id.activity_conduct_btn_clear).performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void eachKindOfMediaOpensOrPlays() throws Exception {
        open();
        StandIns.waitFor(() -> rowCount() == 10);
        // A report without media hides its grid; row 0 has four media items.
        assertEquals(View.GONE, row(3).findViewById(R.id.item_message_gridview).getVisibility());
        GridView media = (GridView) row(0).findViewById(R.id.item_message_gridview);
        assertEquals(View.VISIBLE, media.getVisibility());
        assertEquals(4, media.getAdapter().getCount());

        // Tapping the image at index 1 opens PictureActivity, whose pager holds the report's two
        // images and starts on page 1.
        media.getAdapter().getView(1, null, media).findViewById(R.id.iv).performClick();
        Intent picture = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        // PictureActivity sets its pager as the only content view, so the pager is the first child
        // of android.R.id.content.
        PicsandcirclePageView pager = (PicsandcirclePageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getPager().getAdapter().getCount());
        assertEquals(1, pager.getPager().getCurrentItem());

        media.getAdapter().getView(2, null, media).findViewById(R.id.iv).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        // The expected path is the file's location joined to Constant.URL.
        assertEquals(Constant.URL + "files/report1.mp4", video.getStringExtra("path"));

        String audio = Constant.URL + "files/report1.mp3";
        // Registers the audio URL with Robolectric's media player shadow as 1000 ms long with no
        // preparation delay, so playback can run to completion on the fake clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView play = (ImageView) media.getAdapter().getView(3, null, media).findViewById(R.id.iv);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from here on, in creation order, so
        // each player's final state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        play.performClick();
        // The first tap starts playback and swaps the icon to play_audio.
        assertEquals(R.drawable.play_audio, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        // The second tap releases the first player and starts a new one. Once the clock passes its
        // 1000 ms length, that player completes, ends released, and the icon returns to
        // default_audio.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertEquals(R.drawable.default_audio, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Makes this URL fail to load, so the third player shows the damaged-audio toast and still
        // ends released.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio), new IOException("bad"));
        play.performClick();
        // Runs the pending main-thread tasks before the toast and player state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("该音频已损坏，无法播放"));
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
    }
}
