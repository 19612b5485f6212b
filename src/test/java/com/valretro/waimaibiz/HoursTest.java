package com.valretro.waimaibiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonParser;
import com.valretro.waimaibiz.activity.BusinessHoursActivity;
import com.valretro.waimaibiz.activity.BusinessHoursSettingActivity;
import com.valretro.waimaibiz.activity.DeliveryTimeActivity;

import me.xdj.view.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The shop's business hours: the summary, opening days and periods, delivery periods, advance-order days. */
@RunWith(RobolectricTestRunner.class)
public class HoursTest extends Backend {

    /**
     * The summary's opening-days part for a shop open every day; the trailing comma separates the
     * days from the periods, so tests append the period text straight after it.
     */
    private static final String ALL_WEEK = "周一、周二、周三、周四、周五、周六、周日,";

    private BackendServer server;
    private BusinessHoursSettingActivity setting;
    /**
     * The intent the summary last started for a result; open() sets it and returnResult() reads
     * it, so open() must come first for each sub-screen.
     */
    private IntentForResult started;

    @Before
    public void setUp() {
        // fresh() resets the seed, which would drop a token added before it, so signing in has to
        // follow the reset.
        server = Backend.fresh();
        Backend.signIn();
        setting = Robolectric.buildActivity(BusinessHoursSettingActivity.class).setup().get();
        // The seed's two advance-order days appear only once the business settings have loaded, so
        // no test clicks a half-loaded summary.
        Backend.waitUntil(() -> text(setting, R.id.tv_order_time).equals("2天"));
    }

    /** Opens a sub-screen from the summary as the app does, once its business settings are loaded. */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        click(setting.findViewById(entry));
        // Also asserts that the entry started the expected screen class, so a wrong entry fails
        // here rather than in a later lookup.
        started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        MultiStateView state = activity.findViewById(R.id.multi_state_view);
        // The sub-screen loads its settings on its own; its rows exist only once the state view
        // shows content.
        Backend.waitUntil(() -> state.getViewState() == MultiStateView.STATE_CONTENT);
        return activity;
    }

    /** Hands the sub-screen's result back to the summary. */
    private void returnResult(Activity screen) {
        // A screen finishes itself only after its save is answered; a save refused on the screen
        // leaves it open and this wait times out.
        Backend.waitUntil(screen::isFinishing);
        // Only the result code is passed back, with no data.
        shadowOf(setting).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
    }

    /**
     * Depth-first search that returns the first view of the type whose text matches, or the first
     * of the type when text is null; a non-null text casts to TextView, so it is only used with
     * Button.
     */
    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The wheel of the picker once it is open. */
    private static NumberPicker wheel() {
        // The picker dialog may be shown by posted work, so this waits until the latest dialog is
        // showing and holds a picker.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null) != null);
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
    }

    /** Chooses the option shown as text on the open picker and confirms it. */
    private static void pick(String text) {
        NumberPicker wheel = wheel();
        // The index into the displayed values doubles as the picker value, which relies on the
        // picker's values starting at 0: for "2天" the value is 1.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
        assertTrue(text, index >= 0);
        wheel.setValue(index);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its label, as the dialog's button has no id used here.
        click(find(dialog.getWindow().getDecorView(), Button.class, "确定"));
    }

    /**
     * Start is picked before end because the end options follow the start: after a 22:00 start the
     * first end offered is 22:30.
     */
    private static void pickPeriod(View row, String start, String end) {
        click(row.findViewById(R.id.tv_start_time));
        pick(start);
        click(row.findViewById(R.id.tv_end_time));
        pick(end);
    }

    @Test
    public void summaryShowsDaysPeriodsDeliveryAndAdvanceDays() {
        // With delivery following business hours, both summary lines show the same two seed
        // periods.
        assertEquals(ALL_WEEK + "09:00-14:00,16:30-21:30", text(setting, R.id.tv_time_set));
        assertEquals("09:00-14:00,16:30-21:30", text(setting, R.id.tv_delivery_time));
    }

    @Test
    public void openingDaysAndPeriodsAreSavedAndSummarised() {
        BusinessHoursActivity hours = open(R.id.ll_time_set, BusinessHoursActivity.class);
        LinearLayout periods = hours.findViewById(R.id.ll_all_period);
        // The seed has two opening periods; the second starts at 16:30.
        assertEquals(2, periods.getChildCount());
        assertEquals("16:30", ((TextView) periods.getChildAt(1).findViewById(R.id.tv_start_time)).getText().toString());

        RecyclerView week = hours.findViewById(R.id.rv_week);
        // Position 6 is the last weekday shown; clicking it unselects Sunday, which is then
        // missing from the saved weeks.
        click(week.findViewHolderForAdapterPosition(6).itemView);
        // The first add makes a third period and the second is refused with the three-period
        // toast, leaving three rows.
        click(hours.findViewById(R.id.add_time));
        click(hours.findViewById(R.id.add_time));
        assertEquals("每个时间段只能设置3条", toast());
        assertEquals(3, periods.getChildCount());

        View row = periods.getChildAt(2);
        click(row.findViewById(R.id.tv_start_time));
        pick("22:00");
        click(row.findViewById(R.id.tv_end_time));
        // The end picker starts half an hour after the 22:00 start.
        assertEquals("22:30", wheel().getDisplayedValues()[0]);
        pick("23:30");
        click(hours.findViewById(R.id.bt_commit));
        returnResult(hours);

        assertEquals("设置成功", toast());
        // The saved days are strings "1" to "6", Sunday having been dropped.
        assertEquals("[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\"]", shop().get("yy_weeks").toString());
        assertEquals(3, shop().getAsJsonArray("yy_peitime").size());
        // The summary refreshes asynchronously after the result, hence a wait rather than a direct
        // assertion.
        Backend.waitUntil(() -> text(setting, R.id.tv_time_set)
                .equals("周一、周二、周三、周四、周五、周六,09:00-14:00,16:30-21:30,22:00-23:30"));
    }

    @Test
    public void customDeliveryPeriodsAreSavedAndSummarised() {
        DeliveryTimeActivity delivery = open(R.id.ll_delivery_time, DeliveryTimeActivity.class);
        LinearLayout periods = delivery.findViewById(R.id.ll_all_period);
        // The seed delivery follows business hours, so the custom list is hidden and the mark says
        // so.
        assertEquals(View.GONE, periods.getVisibility());
        assertEquals("使用营业时间", text(delivery, R.id.tv_mark));

        click(delivery.findViewById(R.id.tb_custom_time));
        assertEquals(View.VISIBLE, periods.getVisibility());
        assertEquals("自定义可配送时间段只能设置3条", text(delivery, R.id.tv_mark));
        // Four adds against a limit of three leave three rows and the delivery-period refusal
        // toast.
        for (int i = 0; i < 4; i++) {
            click(delivery.findViewById(R.id.add_time));
        }
        assertEquals("可配送时间段只能设置3条", toast());
        assertEquals(3, periods.getChildCount());
        pickPeriod(periods.getChildAt(0), "10:00", "13:00");
        // Deleting position 1 twice removes both rows after the first, as the last row moves up
        // into position 1 after the first delete.
        click(periods.getChildAt(1).findViewById(R.id.iv_delete));
        click(periods.getChildAt(1).findViewById(R.id.iv_delete));
        click(delivery.findViewById(R.id.bt_commit));
        returnResult(delivery);

        assertEquals("设置成功", toast());
        // "0" in pstime_type marks custom delivery periods; switching back to business hours saves
        // "1".
        assertEquals("0", shop().get("pstime_type").getAsString());
        assertEquals("[{\"stime\":\"10:00\",\"ltime\":\"13:00\"}]", shop().get("ps_time").toString());
        Backend.waitUntil(() -> text(setting, R.id.tv_delivery_time).equals("10:00-13:00"));
    }

    @Test
    public void advanceOrderDaysRangeFromOneToSeven() {
        // The entry opens a day picker directly on the summary; no sub-screen is started.
        click(setting.findViewById(R.id.ll_order_time));
        NumberPicker wheel = wheel();
        assertArrayEquals(new String[]{"1天", "2天", "3天", "4天", "5天", "6天", "7天"}, wheel.getDisplayedValues());
        // Value 1 is the second option, the seed's two days.
        assertEquals(1, wheel.getValue());
        pick("7天");
        Backend.waitUntil(() -> "7".equals(shop().get("yuyue_day").getAsString()));
        Backend.waitUntil(() -> text(setting, R.id.tv_order_time).equals("7天"));
        assertEquals("设置成功", toast());
    }

    @Test
    public void refusedSavesKeepTheScreenAndBusinessHoursReplaceCustomDelivery() {
        BusinessHoursActivity hours = open(R.id.ll_time_set, BusinessHoursActivity.class);
        RecyclerView week = hours.findViewById(R.id.rv_week);
        // Clicking all seven days unselects every one of them.
        for (int i = 0; i < 7; i++) {
            click(week.findViewHolderForAdapterPosition(i).itemView);
        }
        click(hours.findViewById(R.id.bt_commit));
        Backend.waitUntil(() -> "请选择营业日".equals(toast()));
        assertFalse(hours.isFinishing());
        assertEquals(7, shop().getAsJsonArray("yy_weeks").size());

        shop().addProperty("pstime_type", "0");
        shop().add("ps_time", JsonParser.parseString("[{\"stime\":\"10:00\",\"ltime\":\"13:00\"}]"));
        DeliveryTimeActivity delivery = open(R.id.ll_delivery_time, DeliveryTimeActivity.class);
        LinearLayout periods = delivery.findViewById(R.id.ll_all_period);
        assertEquals(View.VISIBLE, periods.getVisibility());
        assertEquals(1, periods.getChildCount());
        click(delivery.findViewById(R.id.add_time));
        click(delivery.findViewById(R.id.bt_commit));
        Backend.waitUntil(() -> "请选择时间".equals(toast()));
        assertFalse(delivery.isFinishing());
        assertEquals(1, shop().getAsJsonArray("ps_time").size());

        // Turning custom delivery off hides the list and makes the commit save business hours
        // instead.
        click(delivery.findViewById(R.id.tb_custom_time));
        assertEquals(View.GONE, periods.getVisibility());
        click(delivery.findViewById(R.id.bt_commit));
        returnResult(delivery);
        assertEquals("1", shop().get("pstime_type").getAsString());
        // The summary's delivery line then falls back to the business periods.
        Backend.waitUntil(() -> text(setting, R.id.tv_delivery_time).equals("09:00-14:00,16:30-21:30"));
    }

    /** The options of the open picker, which is then closed. */
    private static String[] offered() {
        String[] values = wheel().getDisplayedValues();
        // Dismissing leaves no showing dialog behind, so the next wheel() call waits for the newly
        // opened picker.
        ShadowDialog.getLatestDialog().dismiss();
        return values;
    }

    /** Picks a start on the row, then opens its start picker again: the last start it offers. */
    private static String lastStartAfterPicking(View row, String start) {
        click(row.findViewById(R.id.tv_start_time));
        pick(start);
        click(row.findViewById(R.id.tv_start_time));
        // The start picker is opened a second time so its options reflect the start just picked.
        String[] starts = offered();
        return starts[starts.length - 1];
    }

    @Test
    public void aSavedPeriodKeepsItsEndWhenANewStartIsPicked() {
        BusinessHoursActivity hours = open(R.id.ll_time_set, BusinessHoursActivity.class);
        // The first seed period ends at 14:00; after picking 10:00 its starts still end at 13:30,
        // half an hour before that end, so the end is kept.
        assertEquals("13:30", lastStartAfterPicking(((LinearLayout) hours.findViewById(R.id.ll_all_period)).getChildAt(0), "10:00"));

        shop().addProperty("pstime_type", "0");
        shop().add("ps_time", JsonParser.parseString("[{\"stime\":\"10:00\",\"ltime\":\"13:00\"}]"));
        DeliveryTimeActivity delivery = open(R.id.ll_delivery_time, DeliveryTimeActivity.class);
        // For the custom 10:00-13:00 delivery period, picking 11:00 keeps the 13:00 end, so the
        // last start is 12:30.
        assertEquals("12:30", lastStartAfterPicking(((LinearLayout) delivery.findViewById(R.id.ll_all_period)).getChildAt(0), "11:00"));
    }

    @Test
    public void aPeriodAddedAfterADeleteHasBoundsOfItsOwn() {
        BusinessHoursActivity hours = open(R.id.ll_time_set, BusinessHoursActivity.class);
        LinearLayout periods = hours.findViewById(R.id.ll_all_period);
        // Deleting the 09:00-14:00 row leaves the 16:30-21:30 row at position 0, and the add puts
        // a new row at position 1.
        click(periods.getChildAt(0).findViewById(R.id.iv_delete));
        click(hours.findViewById(R.id.add_time));
        click(periods.getChildAt(1).findViewById(R.id.tv_start_time));
        pick("22:00");
        click(periods.getChildAt(0).findViewById(R.id.tv_end_time));
        // The end picker of the 16:30 row starts at 17:00, half an hour after its own start, so
        // the new row's 22:00 pick did not change its bounds.
        assertEquals("17:00", offered()[0]);
    }
}
