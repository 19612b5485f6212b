package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;
import backend.MessageApi;
import backend.Reply;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.CustomerDetailsActivity;
import com.valretro.waimaibiz.activity.CustomerManagerActivity;
import com.valretro.waimaibiz.activity.EvaluationReplyActivity;
import com.valretro.waimaibiz.activity.EvalueManagerActivity;
import com.valretro.waimaibiz.activity.MessageManagerActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.MessageSetActivity;
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.fragment.CompletedFragment;
import com.valretro.waimaibiz.fragment.FansFragment;
import com.valretro.waimaibiz.fragment.MessageEvaluationFragment;
import com.valretro.waimaibiz.fragment.MessageOrderFragment;
import com.valretro.waimaibiz.fragment.MessageSystemFragment;
import com.valretro.waimaibiz.fragment.OrderCustomerFragment;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/** The message centre and its volume, the shop's reviews and replies, the customers and fans. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends Backend {

    private BackendServer server;
    private Application app;
    /**
     * Controllers of the screens built by start(), destroyed in the order they were started;
     * screens built directly, as in leaveBeforeTheReadIsAnswered, are not in it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Backend.signIn();
    }

    /** Runs what clicks posted (ButterKnife enables clicks again) and ends the EventBus subscribers. */
    @After
    public void tearDown() {
        idle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Keeps the controller so tearDown can pause, stop and destroy the screen.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The list of the pager page that holds a fragment of that class. */
    private static ListView list(FragmentActivity screen, Class<? extends Fragment> page) {
        // Returns the list of the first fragment of that class; the fragment must already have its
        // view, as its list is read from it.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The next screen of that class the app started, skipping other intents. */
    private Intent launched(Class<?> screen) {
        // Each intent read here is taken off the queue, so skipped intents are gone for later
        // lookups.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
             intent = shadowOf(app).getNextStartedActivity()) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    private String message(String msgId, String field) {
        return BackendServer.text(server.find("messages", "msg_id", msgId), field);
    }

    /** Opens one of the review screen's filter drop-downs and picks a choice. */
    private void choose(Activity screen, int header, int choice) {
        screen.findViewById(header).performClick();
        // The choices are the list inside the popup the header click just opened, so the header
        // click must come first.
        ListView choices = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_view);
        choices.performItemClick(null, choice, choice);
    }

    @Test
    public void messagesShowUnreadBadgesAndReadingOneLowersItsBadge() {
        MessageManagerActivity screen = start(MessageManagerActivity.class, null);
        ListView orders = list(screen, MessageOrderFragment.class);
        // The seed holds three order messages; the badges are read only once they have loaded.
        Backend.waitUntil(() -> count(orders) == 3);
        assertEquals("2", text(screen, R.id.orderInfo_msg));
        assertEquals("1", text(screen, R.id.evaluateInfo_msg));
        assertEquals("1", text(screen, R.id.complaintInfo_msg));
        assertEquals("1", text(screen, R.id.systemInfo_msg));
        assertEquals("新订单提醒", text(row(orders, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.iv_unread).getVisibility());

        orders.performItemClick(null, 0, 0);
        Backend.waitUntil(() -> "1".equals(message("3001", "is_read")));
        Backend.waitUntil(() -> "1".equals(text(screen, R.id.orderInfo_msg)));
        // A read row hides its unread marker as INVISIBLE.
        assertEquals(View.INVISIBLE, row(orders, 0).findViewById(R.id.iv_unread).getVisibility());

        screen.findViewById(R.id.systemInfo).performClick();
        ListView system = list(screen, MessageSystemFragment.class);
        Backend.waitUntil(() -> count(system) == 2);
        system.performItemClick(null, 0, 0);
        // The system badge was 1; reading message 3008 drops it to none, which hides the badge as
        // GONE.
        Backend.waitUntil(() -> screen.findViewById(R.id.systemInfo_msg).getVisibility() == View.GONE);
        assertEquals("1", message("3008", "is_read"));
        // Only the clicked message is marked read; 3004 is left unread.
        assertEquals("0", message("3004", "is_read"));
    }

    @Test
    public void badgesHideAtNoneAndStopAt99AndAReadMessageLowersNothing() throws Exception {
        // One hundred unread copies of system message 3008, with ids 5000 to 5099, push the count
        // past 99 so the badge shows "99+".
        for (int i = 0; i < 100; i++) {
            JsonObject msg = server.find("messages", "msg_id", "3008").deepCopy();
            msg.addProperty("msg_id", String.valueOf(5000 + i));
            server.list("messages").add(msg);
        }
        // Marking 3006 read takes the complaint count from the seed's 1 to 0, so that badge hides.
        server.find("messages", "msg_id", "3006").addProperty("is_read", "1");
        MessageManagerActivity screen = start(MessageManagerActivity.class, null);
        ListView orders = list(screen, MessageOrderFragment.class);
        Backend.waitUntil(() -> count(orders) == 3);
        assertEquals("99+", text(screen, R.id.systemInfo_msg));
        assertEquals(View.GONE, screen.findViewById(R.id.complaintInfo_msg).getVisibility());

        // The third order row is already read; there is no change to wait for, so a short sleep
        // and idle give any request time before checking the badge stays at 2.
        orders.performItemClick(null, 2, 2);
        Thread.sleep(300);
        idle();
        assertEquals("2", text(screen, R.id.orderInfo_msg));
    }

    @Test
    public void volumeIsKeptAndSetsTheMusicStream() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        BubbleSeekBar bar = (BubbleSeekBar) start(MessageSetActivity.class, null).findViewById(R.id.bubble_seek_bar);
        // Seventy is the progress shown before any volume has been kept.
        assertEquals(70, bar.getProgress());
        bar.setProgress(100);
        assertEquals(100, (int) Hawk.get("voice", 0));
        // Progress 100 sets the music stream to its maximum; 40 sets it to max times 40 over 100
        // in integer arithmetic, for example 6 when the maximum is 15.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        bar.setProgress(40);
        // A second screen shows the kept 40, as it is read back from Hawk.
        bar = (BubbleSeekBar) start(MessageSetActivity.class, null).findViewById(R.id.bubble_seek_bar);
        assertEquals(40, bar.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 40 / 100,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void reviewsAreFilteredAndRepliedToFromTheListOrACompletedOrder() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_group_all).performClick();
        ((TabLayout) main.findViewById(R.id.tab_all)).getTabAt(1).select();
        // Selecting tab 1 switches the pager to completed orders; the 100 ms lets that switch run
        // before the page's list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView completed = list(main, CompletedFragment.class);
        Backend.waitUntil(() -> count(completed) == 4);
        int unreplied = 0;
        // The completed list's order is not fixed, so the row of order 1013 is found by scanning
        // the adapter's data.
        while (!"1013".equals(((OrderAdapter) completed.getAdapter()).getDatas().get(unreplied).order_id)) {
            unreplied++;
        }
        row(completed, unreplied).findViewById(R.id.tv_receive).performClick();
        // That order's review is comment 2002, which the reply screen receives as an extra.
        assertEquals("2002", launched(EvaluationReplyActivity.class).getStringExtra("comment_id"));

        EvalueManagerActivity screen = start(EvalueManagerActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        Backend.waitUntil(() -> count(list) == 3);
        // Each filter change reloads the list: content choice 1 leaves 2 of 3 reviews,
        // satisfaction choice 2 leaves 1, status choice 1 leaves none and status choice 2 shows
        // the one unreplied review.
        choose(screen, R.id.ll_content, 1);
        Backend.waitUntil(() -> count(list) == 2);
        assertEquals("有内容", text(screen, R.id.tv_content));
        choose(screen, R.id.ll_satisfaction, 2);
        Backend.waitUntil(() -> count(list) == 1);
        choose(screen, R.id.ll_status, 1);
        Backend.waitUntil(() -> count(list) == 0);
        choose(screen, R.id.ll_status, 2);
        Backend.waitUntil(() -> count(list) == 1);
        assertEquals("未回复", text(screen, R.id.tv_status));

        row(list, 0).findViewById(R.id.tv_to_reply).performClick();
        Intent intent = launched(EvaluationReplyActivity.class);
        assertEquals("2002", intent.getStringExtra("comment_id"));
        EvaluationReplyActivity reply = start(EvaluationReplyActivity.class, intent);
        Backend.waitUntil(() -> "李娜".equals(text(reply, R.id.tv_mobile)));
        reply.findViewById(R.id.bt_confirm).performClick();
        // An empty reply is refused with a toast before any request is sent.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // ButterKnife's listener turns clicks off until a posted message turns them back on;
        // idling runs it so the second confirm is not ignored.
        idle();
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("抱歉，下次注意");
        reply.findViewById(R.id.bt_confirm).performClick();
        Backend.waitUntil(reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("抱歉，下次注意", BackendServer.text(server.find("comments", "comment_id", "2002"), "reply"));

        // After the reply the review leaves the unreplied filter; status choice 1 then lists it
        // with its reply.
        Backend.waitUntil(() -> count(list) == 0);
        choose(screen, R.id.ll_status, 1);
        Backend.waitUntil(() -> count(list) == 1);
        assertEquals("商家回复：抱歉，下次注意", text(row(list, 0), R.id.tv_reply));
    }

    @Test
    public void customersAndFansPageByPageAndADetailCallsAndTexts() {
        // Nine more fans of shop 1, with uids 600 to 608, bring the total to 12, more than the
        // first page of 10.
        for (int i = 0; i < 9; i++) {
            JsonObject fan = new JsonObject();
            fan.addProperty("shop_id", "1");
            fan.addProperty("uid", "60" + i);
            fan.addProperty("dateline", String.valueOf(1000 + i));
            server.list("fans").add(fan);
        }
        // The customer screen is built from the intent the main screen's entry started.
        start(MainActivity.class, null).findViewById(R.id.tv_customer_manager).performClick();
        CustomerManagerActivity screen = start(CustomerManagerActivity.class, launched(CustomerManagerActivity.class));
        ListView buyers = list(screen, OrderCustomerFragment.class);
        Backend.waitUntil(() -> count(buyers) == 4);
        assertEquals("王小明", text(row(buyers, 0), R.id.tv_name));
        ((TabLayout) screen.findViewById(R.id.tableLayout)).getTabAt(1).select();
        ListView fans = list(screen, FansFragment.class);
        Backend.waitUntil(() -> count(fans) == 10);
        // Selecting the last row asks for the next page, which adds the remaining two fans after
        // the first ten.
        fans.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.waitUntil(() -> count(fans) == 12);
        // Rows of the first page stay at the top after the next page is added.
        assertEquals("孙丽", text(row(fans, 0), R.id.tv_name));

        buyers.performItemClick(null, 0, 0);
        Intent intent = launched(CustomerDetailsActivity.class);
        assertEquals("501", intent.getStringExtra("uid"));
        CustomerDetailsActivity detail = start(CustomerDetailsActivity.class, intent);
        Backend.waitUntil(() -> "王小明".equals(text(detail, R.id.tv_client_name)));
        assertEquals("6", text(detail, R.id.tv_order_num));
        assertEquals("(6条)", text(detail, R.id.tv_order_number));
        assertEquals("￥167", text(detail, R.id.tv_consume_money));

        detail.findViewById(R.id.iv_call).performClick();
        // Calling asks for confirmation first: nothing starts until the dialog's positive button
        // is clicked.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13512340001", dial.getDataString());
        // Texting starts the SMS screen straight away, with no dialog.
        detail.findViewById(R.id.right_iv).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13512340001", sms.getDataString());

        // With no mobile on member 505, texting is refused with a toast and no screen starts.
        server.find("members", "uid", "505").remove("mobile");
        CustomerDetailsActivity noNumber = start(CustomerDetailsActivity.class,
                new Intent(app, CustomerDetailsActivity.class).putExtra("uid", "505"));
        Backend.waitUntil(() -> "孙丽".equals(text(noNumber, R.id.tv_client_name)));
        noNumber.findViewById(R.id.right_iv).performClick();
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Clicks that row of a message page, leaves the screen before the read is answered, then lets the answer come. */
    private void leaveBeforeTheReadIsAnswered(int tab, Class<? extends Fragment> page, int rows, int row) {
        Semaphore asked = new Semaphore(0);
        Semaphore answer = new Semaphore(0);
        // Built outside start(), so tearDown does not destroy this screen a second time.
        ActivityController<MessageManagerActivity> controller = Robolectric.buildActivity(MessageManagerActivity.class).setup();
        controller.get().findViewById(tab).performClick();
        ListView list = list(controller.get(), page);
        Backend.waitUntil(() -> count(list) == rows);
        server.handle("biz/shop/msg/read", call -> {
            asked.release();
            answer.acquireUninterruptibly();
            return null;
        });
        list.performItemClick(null, row, row);
        // Waiting here guarantees the wait dialog is up and the request is in flight before the
        // screen is destroyed.
        asked.acquireUninterruptibly();
        Dialog wait = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        answer.release();
        // The answer arrives after the screen is gone; the wait dialog must still close.
        Backend.waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void aReviewMessageReadAnsweredAfterLeavingIsDropped() {
        leaveBeforeTheReadIsAnswered(R.id.evaluateInfo, MessageEvaluationFragment.class, 2, 1);
    }

    @Test
    public void aSystemMessageReadAnsweredAfterLeavingIsDropped() {
        leaveBeforeTheReadIsAnswered(R.id.systemInfo, MessageSystemFragment.class, 2, 0);
    }

    /** Clicks that row of a message page while reading fails, and waits for the wait dialog to close. */
    private void readFails(int tab, Class<? extends Fragment> page, int rows, int row) {
        // The read API answers plain text instead of a JSON reply, so parsing the answer fails.
        Backend.failing("biz/shop/msg/read");
        MessageManagerActivity screen = start(MessageManagerActivity.class, null);
        screen.findViewById(tab).performClick();
        ListView list = list(screen, page);
        Backend.waitUntil(() -> count(list) == rows);
        list.performItemClick(null, row, row);
        Dialog wait = ShadowDialog.getLatestDialog();
        Backend.waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void aFailedOrderMessageReadClosesItsWaitDialog() {
        readFails(R.id.orderInfo, MessageOrderFragment.class, 3, 0);
    }

    @Test
    public void aFailedSystemMessageReadClosesItsWaitDialogAndSaysWhy() {
        readFails(R.id.systemInfo, MessageSystemFragment.class, 2, 0);
        // Only the system page's failure is checked for this parse-error toast.
        assertEquals("解析异常", toast());
    }

    /** Drags a refresh layout up by far more than its pull distance, as a finger pulls for more. */
    private static void pullUp(View layout) {
        long now = SystemClock.uptimeMillis();
        // Down at y 600, move to 100 and up at 50: a 550-pixel drag up.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        idle();
    }

    @Test
    public void aFailedLoadMoreOfCustomersAsksForThatPageAgain() {
        CustomerManagerActivity screen = start(CustomerManagerActivity.class, null);
        ListView buyers = list(screen, OrderCustomerFragment.class);
        Backend.waitUntil(() -> count(buyers) == 4);
        List<String> asked = new CopyOnWriteArrayList<>();
        server.handle("biz/member/order", call -> {
            asked.add(call.str("page"));
            return Reply.raw("text/plain", "down".getBytes());
        });
        View refresh = (View) buyers.getParent();
        Backend.waitUntil(() -> { pullUp(refresh); return asked.size() == 1; });
        Backend.waitUntil(() -> { pullUp(refresh); return asked.size() == 2; });
        // Both asks are for page 2: a failed load-more does not move on to the next page.
        assertEquals(Arrays.asList("2", "2"), asked);
    }

    @Test
    public void customersLoadAgainWhenTheirPageIsMadeAnew() {
        CustomerManagerActivity screen = start(CustomerManagerActivity.class, null);
        Backend.waitUntil(() -> count(list(screen, OrderCustomerFragment.class)) == 4);
        FragmentManager pages = screen.getSupportFragmentManager();
        Fragment buyers = pages.getFragments().get(0);
        // Detaching and attaching the buyers' fragment makes its view anew, so the list is looked
        // up again and must load its four rows again.
        pages.beginTransaction().detach(buyers).commitNow();
        pages.beginTransaction().attach(buyers).commitNow();
        Backend.waitUntil(() -> count(list(screen, OrderCustomerFragment.class)) == 4);
    }

    @Test
    public void aFailedLoadMoreOfTheReviewsIsAskedForAgain() {
        // Eight copies of comment 2002 make eleven reviews, one more than the first page of ten.
        for (int i = 0; i < 8; i++) {
            JsonObject comment = server.find("comments", "comment_id", "2002").deepCopy();
            comment.addProperty("comment_id", String.valueOf(2100 + i));
            server.list("comments").add(comment);
        }
        EvalueManagerActivity screen = start(EvalueManagerActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        Backend.waitUntil(() -> count(list) == 10);
        int[] asked = {0};
        server.handle("biz/waimai/comment/comment/items", call -> {
            asked[0]++;
            return Reply.raw("text/plain", "down".getBytes());
        });
        ViewGroup refresh = screen.findViewById(R.id.refresh);
        // The footer is the refresh layout's last child; it must hide again once the load-more
        // fails.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        list.setSelection(9);
        Backend.waitUntil(() -> asked[0] == 1 && footer.getVisibility() == View.GONE);
        MessageApi.register(server);
        // Scrolling to the top and back to the last row asks for the next page again, which now
        // adds the eleventh review.
        list.setSelection(0);
        idle();
        list.setSelection(9);
        Backend.waitUntil(() -> count(list) == 11);
    }
}
