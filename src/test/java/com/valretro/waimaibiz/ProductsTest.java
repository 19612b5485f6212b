/*
 * Robolectric tests that drive the product management screens reached from the hub against the
 * in-process backend. They cover paging and filtering the product list, shelving, searching,
 * adding and editing products with gallery or camera photos, specs, attributes, categories and
 * sub-categories, and refused or failed requests. Each test navigates by clicking and then opens
 * the screen whose intent was started. It waits on list contents or dialogs, because requests
 * complete in the background. Results are checked both on screen and in the server's JSON records,
 * found by field value.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;

import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.google.gson.JsonObject;
import com.valretro.waimaibiz.activity.AddAttributeActivity;
import com.valretro.waimaibiz.activity.AddOrModifyClassify;
import com.valretro.waimaibiz.activity.AddOutDeliverProductActivity;
import com.valretro.waimaibiz.activity.AddSpecificationActivity;
import com.valretro.waimaibiz.activity.NotifyAttrActivity;
import com.valretro.waimaibiz.activity.OutDeliverProductManagerActivity;
import com.valretro.waimaibiz.activity.ProductCategoryManagerActivity;
import com.valretro.waimaibiz.activity.ProductManagerActivity;
import com.valretro.waimaibiz.activity.SearchProductManagerActivity;
import com.valretro.waimaibiz.activity.SpecificationActivity;
import com.valretro.waimaibiz.activity.SubclassCategoryManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** The product screens from the 商品管理 hub: list, shelve, search, edit, specs, attributes, categories. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends Backend {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        // The `Backend.fresh()` server, created before sign-in, is the one every test reads and
        // changes.
        Backend.signIn();
    }

    private Intent click(Activity screen, int id, Class<?> started) {
        return click(screen.findViewById(id), started);
    }

    /** Clicks the view and returns what it started, which must be that screen. */
    private Intent click(View view, Class<?> started) {
        click(view);
        // Takes the next started intent, so each click of this kind uses up exactly one started
        // screen; a click that starts nothing makes the class check throw.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        // `idle()` runs before reading so a toast from work the click queued is already the latest
        // one.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /**
     * Waits until the list shows exactly these ids in order. A `ClassifyModel` row gives its
     * cate_id, and an `Item` row gives its product_id, or its cate_id when it has none. A missing
     * adapter counts as no rows, so calling it with no titles waits for an empty list.
     */
    private static void waitRows(ListView list, String... titles) {
        waitUntil(() -> {
            List<String> shown = new ArrayList<>();
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                shown.add(item instanceof ClassifyModel ? ((ClassifyModel) item).getCate_id()
                        : ((Item) item).product_id != null ? ((Item) item).product_id : ((Item) item).cate_id);
            }
            return shown.equals(Arrays.asList(titles));
        });
    }

    /**
     * Depth-first search that tests the root before its children and returns the first match in
     * tree order, or null.
     */
    private static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(String text) {
        Predicate<View> wanted = v -> v instanceof TextView && text.equals(text(v));
        // Waits for the latest dialog to be showing and to hold a TextView with exactly this text.
        // If several views match, the first in tree order is clicked.
        waitUntil(() -> dialog() != null && dialog().isShowing()
                && find(dialog().getWindow().getDecorView(), wanted) != null);
        click(find(dialog().getWindow().getDecorView(), wanted));
    }

    private JsonObject product(String id) {
        return server.find("products", "product_id", id);
    }

    private String field(String productId, String key) {
        return BackendServer.text(product(productId), key);
    }

    private OutDeliverProductManagerActivity productList() {
        ProductManagerActivity hub = open(ProductManagerActivity.class, null);
        // The product list's first page is five products, in the list's order; later pages load as
        // the list is scrolled.
        OutDeliverProductManagerActivity list = open(OutDeliverProductManagerActivity.class,
                click(hub, R.id.tv_product_list, OutDeliverProductManagerActivity.class));
        waitRows(list(list, R.id.list_view), "101", "109", "102", "103", "106");
        return list;
    }

    private <T extends Activity> T openFromRow(OutDeliverProductManagerActivity list, int i, int button, Class<T> screen) {
        return open(screen, click(row(list(list, R.id.list_view), i).findViewById(button), screen));
    }

    private static ListView popupList(int id) {
        // Filter and sort lists live in the most recent popup window, so the popup must be the one
        // the previous click opened.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void browseByCategoryShelfAndSalesPageByPage() {
        OutDeliverProductManagerActivity screen = productList();
        ListView list = list(screen, R.id.list_view);
        // Selecting the last loaded row makes the list fetch the next page, adding 105 and 107
        // after the first five.
        list.setSelection(4);
        waitRows(list, "101", "109", "102", "103", "106", "105", "107");

        click(screen, R.id.classify_layout);
        ListView left = popupList(R.id.left_list);
        waitUntil(() -> left.getAdapter().getCount() == 5);
        // Left list entry 2 of the 5 categories filters the list to 106 and 105 and shows that
        // category's name.
        left.performItemClick(null, 2, 2);
        waitRows(list, "106", "105");
        assertEquals("家常小炒", text(screen, R.id.classify));

        click(screen, R.id.classify_layout);
        // A left entry with sub-categories fills the right list; right entry 1 narrows the list to
        // 103.
        popupList(R.id.left_list).performItemClick(null, 1, 1);
        ListView right = popupList(R.id.right_list);
        right.performItemClick(null, 1, 1);
        waitRows(list, "103");

        click(screen, R.id.orderby_layout);
        popupList(R.id.orderby_list).performItemClick(null, 1, 1);
        // The sort choice stays in force when the category changes below: "all" then shows 104 and
        // 108, and the sales toggle reverses them to 108 and 104.
        waitRows(list, "104");

        click(screen, R.id.classify_layout);
        popupList(R.id.left_list).performItemClick(null, 0, 0);
        waitRows(list, "104", "108");
        click(screen, R.id.ll_sale);
        waitRows(list, "108", "104");
    }

    @Test
    public void shelveOneProductThenCheckedOnes() {
        OutDeliverProductManagerActivity screen = productList();
        ListView list = list(screen, R.id.list_view);
        // The row's second button takes product 101 off sale, so it leaves the list.
        click(row(list, 0).findViewById(R.id.tv_two));
        waitRows(list, "109", "102", "103", "106", "105");
        assertEquals("修改成功", toast());
        assertEquals("0", field("101", "is_onsale"));

        // Manage mode shows the batch action as "下架", as the list holds on-sale products.
        click(screen, R.id.ll_product_manager);
        assertEquals("下架", text(screen, R.id.tv_shelve_status));
        // Checks rows 1 and 3, products 102 and 106; the batch action takes off sale only those
        // two, and 103 stays on sale.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        click(screen, R.id.ll_group_status);
        waitRows(list, "109", "103", "105", "107");
        assertEquals("0 0 1", field("102", "is_onsale") + " " + field("106", "is_onsale") + " " + field("103", "is_onsale"));
    }

    @Test
    public void searchProductsByTitle() {
        SearchProductManagerActivity screen = open(SearchProductManagerActivity.class,
                click(productList().findViewById(R.id.right_second_tv), SearchProductManagerActivity.class));
        TextView title = (TextView) screen.findViewById(R.id.et_order_num);
        // The editor is given focus before the search action is sent.
        shadowOf(screen).setCurrentFocus(title);
        title.setText("面");
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = list(screen, R.id.list_view);
        waitRows(list, "103", "104");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_data).getVisibility());

        title.setText("披萨");
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No match clears the list and shows the no-data panel.
        waitRows(list);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void addProductWithGalleryPhotoThenEditWithCameraPhoto() throws Exception {
        OutDeliverProductManagerActivity list = productList();
        Intent add = click(list, R.id.ll_add_product, AddOutDeliverProductActivity.class);
        AddOutDeliverProductActivity screen = open(AddOutDeliverProductActivity.class, add);
        // Opening the form shows a loading dialog; it must close before the category picker opens
        // another.
        waitUntil(() -> !dialog().isShowing());
        click(screen, R.id.rl_product_select);
        RecyclerView grid = (RecyclerView) dialog().findViewById(R.id.rv_list);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Grid position 1 is category 4, which the saved product carries as cate_id; the label
        // counts one selection.
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fm_container));
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("已选分类(1)", text(screen, R.id.tv_selected_classify));
        click(screen, R.id.ll_sale_type);
        tap("确定");
        assertEquals("份", text(screen, R.id.tv_sale_type));
        // This click sets sale_type to "1", checked below together with the stock of 50.
        click(screen, R.id.tv_customer_store);
        type(screen, R.id.et_ku_cun, "50");
        type(screen, R.id.et_product_name, "回锅肉");
        type(screen, R.id.et_line_num, "3");
        type(screen, R.id.et_sale_price, "25.5");
        type(screen, R.id.et_group_price, "1");
        click(screen, R.id.iv_add_photo);
        tap("从相册选择");
        Intent gallery = shadowOf(app).getNextStartedActivity();
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // The gallery returns the chosen file paths under "select_result"; the result is handed
        // straight to the form.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Arrays.asList(picked.getPath()))));
        click(screen, R.id.bt_confirm);
        waitUntil(screen::isFinishing);
        assertEquals("添加商品成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String made = BackendServer.text(server.find("products", "title", "回锅肉"), "product_id");
        // Worked check of the saved record: cate_id 4, unit "份", sale_type 1, sale_sku 50, price
        // 25.5, in that order.
        assertEquals("4 份 1 50 25.5", String.join(" ", field(made, "cate_id"), field(made, "unit"),
                field(made, "sale_type"), field(made, "sale_sku"), field(made, "price")));
        String photo = field(made, "photo");
        assertNotEquals("", photo);

        // A camera activity with an ACTION_IMAGE_CAPTURE filter is registered so that a capture
        // intent has an activity that resolves.
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The edit button on row 0 opens product 101's form filled from the server.
        screen = openFromRow(list, 0, R.id.tv_three, AddOutDeliverProductActivity.class);
        assertEquals("红烧肉盖饭", text(screen, R.id.et_product_name));
        type(screen, R.id.et_product_name, "东坡肉盖饭");
        click(screen, R.id.iv_add_photo);
        tap("拍照");
        Intent shot = shadowOf(app).getNextStartedActivity();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The form's capture intent names its output file in EXTRA_OUTPUT; writing bytes under
        // that name in the external pictures folder provides the photo the form reads on
        // RESULT_OK.
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(),
                new byte[]{4, 5, 6});
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        click(screen, R.id.bt_confirm);
        waitUntil(screen::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("东坡肉盖饭 2", field("101", "title") + " " + field("101", "cate_id"));
        // A new upload must replace the stored photo value.
        assertNotEquals(photo, field("101", "photo"));
    }

    @Test
    public void pickSystemCategoryForProduct() {
        AddOutDeliverProductActivity screen = openFromRow(productList(), 0, R.id.tv_three, AddOutDeliverProductActivity.class);
        assertEquals("快餐简餐", text(screen, R.id.tv_system_name));
        click(screen, R.id.rl_system_select);
        Predicate<View> wheel = v -> v instanceof NumberPicker;
        waitUntil(() -> find(dialog().getWindow().getDecorView(), wheel) != null);
        ((NumberPicker) find(dialog().getWindow().getDecorView(), wheel)).setValue(1);
        tap("确定");
        assertEquals("奶茶果汁", text(screen, R.id.tv_system_name));
        click(screen, R.id.bt_confirm);
        waitUntil(screen::isFinishing);
        assertEquals("21 奶茶果汁", field("101", "cat_id") + " " + field("101", "cat_name"));
    }

    @Test
    public void listAddEditAndDeleteSpecs() {
        // Button `tv_one` on row 0 opens product 101's two specs.
        SpecificationActivity specs = openFromRow(productList(), 0, R.id.tv_one, SpecificationActivity.class);
        ListView rows = list(specs, R.id.list_view);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("红烧肉盖饭", text(specs, R.id.title_name));
        // Deleting row 1 removes spec 2 from the server and the list.
        click(row(rows, 1).findViewById(R.id.tv_spec_delete));
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertNull(server.find("specs", "spec_id", "2"));

        AddSpecificationActivity screen = open(AddSpecificationActivity.class,
                click(specs, R.id.ll_bottom, AddSpecificationActivity.class));
        type(screen, R.id.ed_product_name, "中份");
        type(screen, R.id.et_price, "22");
        type(screen, R.id.et_group_price, "1");
        click(screen, R.id.right_tv);
        waitUntil(screen::isFinishing);
        assertEquals("添加成功", toast());
        // Coming back from the add form reloads the spec list, now two rows again.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("101", server.find("specs", "spec_name", "中份").get("product_id").getAsString());

        screen = open(AddSpecificationActivity.class, click(row(rows, 0).findViewById(R.id.tv_spec_edit), AddSpecificationActivity.class));
        assertEquals("大份", text(screen, R.id.ed_product_name));
        type(screen, R.id.et_price, "28");
        click(screen, R.id.right_tv);
        waitUntil(screen::isFinishing);
        assertEquals("修改成功", toast());
        // Row 0 is spec 1; only its price changes, to 28.
        assertEquals("28", server.find("specs", "spec_id", "1").get("price").getAsString());
    }

    @Test
    public void addEditAndDeleteAttributes() {
        // Row 3 of the first page is product 103, which starts with one attribute.
        AddAttributeActivity screen = openFromRow(productList(), 3, R.id.tv_four, AddAttributeActivity.class);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv_attr);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        Intent add = click(screen, R.id.tv_add_attr, NotifyAttrActivity.class);
        NotifyAttrActivity attr = open(NotifyAttrActivity.class, add);
        type(attr, R.id.et_attr_key, "份量");
        type(attr, R.id.et_attr_val, "大,小");
        click(attr, R.id.bt_confirm);
        // The attribute form's result is passed back by hand, since each screen here is built on
        // its own and is not linked to the one that started it.
        shadowOf(screen).receiveResult(add, shadowOf(attr).getResultCode(), shadowOf(attr).getResultIntent());
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Attributes are saved as a JSON array of key/val objects in the product's "specification"
        // field, new ones appended at the end.
        assertEquals("[{\"key\":\"辣度\",\"val\":\"微辣,中辣,特辣\"},{\"key\":\"份量\",\"val\":\"大,小\"}]",
                field("103", "specification"));

        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        Intent edit = click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attr_modify), NotifyAttrActivity.class);
        attr = open(NotifyAttrActivity.class, edit);
        assertEquals("微辣,中辣,特辣", text(attr, R.id.et_attr_val));
        type(attr, R.id.et_attr_val, "不辣,微辣");
        click(attr, R.id.bt_confirm);
        // Editing replaces the val of the attribute at row 0 in place; the row and the server both
        // show the new values.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(attr).getResultIntent());
        waitUntil(() -> field("103", "specification").contains("不辣,微辣"));
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null && "不辣,微辣".equals(((TextView)
                rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attr_val)).getText().toString()));
        // Deleting row 1 leaves only the first attribute in the stored array.
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_attr_delete));
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("[{\"key\":\"辣度\",\"val\":\"不辣,微辣\"}]", field("103", "specification"));
    }

    private ProductCategoryManagerActivity categories() {
        ProductManagerActivity hub = open(ProductManagerActivity.class, null);
        ProductCategoryManagerActivity screen = open(ProductCategoryManagerActivity.class,
                click(hub, R.id.tv_category_manager, ProductCategoryManagerActivity.class));
        // Only top-level categories are listed: 1, 4, 5 and 7.
        waitRows(list(screen, R.id.lv_message), "1", "4", "5", "7");
        return screen;
    }

    @Test
    public void addEditAndBatchDeleteCategories() {
        ProductCategoryManagerActivity screen = categories();
        ListView rows = list(screen, R.id.lv_message);
        Intent add = click(screen, R.id.fm_add, AddOrModifyClassify.class);
        AddOrModifyClassify form = open(AddOrModifyClassify.class, add);
        type(form, R.id.et_classify_name, "凉菜");
        type(form, R.id.et_classify_orderby, "5");
        click(form, R.id.bt_confirm);
        waitUntil(form::isFinishing);
        JsonObject made = server.find("categories", "title", "凉菜");
        // A category made from the add form is top-level, parent_id "0", with show_type "0"; the
        // server gives it cate_id 8.
        assertEquals("0|0", made.get("parent_id").getAsString() + "|" + made.get("show_type").getAsString());
        shadowOf(screen).receiveResult(add, shadowOf(form).getResultCode(), null);
        waitRows(rows, "1", "4", "5", "7", "8");

        Intent edit = click(row(rows, 2).findViewById(R.id.iv_modify), AddOrModifyClassify.class);
        form = open(AddOrModifyClassify.class, edit);
        // Row 2 is category 5, whose form is filled with its saved start time.
        assertEquals("10:00", text(form, R.id.et_stime));
        type(form, R.id.et_classify_name, "饮料");
        type(form, R.id.et_ltime, "23:00");
        click(form, R.id.bt_confirm);
        waitUntil(form::isFinishing);
        // Times are stored inside the category's "settime" object.
        assertEquals("23:00", server.find("categories", "cate_id", "5").getAsJsonObject("settime").get("ltime").getAsString());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        waitUntil(() -> !dialog().isShowing());
        assertEquals("饮料", text(row(rows, 2).findViewById(R.id.tv_category)));

        click(screen, R.id.right_tv);
        // In edit mode, clicking rows 0 and 3 selects categories 1 and 7. Deleting them leaves 4,
        // 5 and 8. Deleting 1 also removes its sub-category 2 and that sub-category's product 101.
        click(row(rows, 0));
        click(row(rows, 3));
        click(screen, R.id.tv_delete);
        waitRows(rows, "4", "5", "8");
        assertEquals("删除成功", toast());
        assertNull(server.find("categories", "cate_id", "2"));
        assertNull(product("101"));
    }

    @Test
    public void addEditAndDeleteSubCategories() {
        // Clicking a top-level row opens the sub-category screen with that row's cate_id as an
        // extra.
        list(categories(), R.id.lv_message).performItemClick(null, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("cate_id"));
        SubclassCategoryManagerActivity screen = open(SubclassCategoryManagerActivity.class, open);
        ListView rows = list(screen, R.id.lv_message);
        waitRows(rows, "2", "3");

        click(screen, R.id.iv_add);
        ((TextView) dialog().findViewById(R.id.et_manage_name)).setText("炒饭");
        ((TextView) dialog().findViewById(R.id.et_manage_orderby)).setText("3");
        click(dialog().findViewById(R.id.tv_manage_confirm));
        // The new sub-category gets cate_id 8 and parent_id "1" from the screen it was added on.
        waitRows(rows, "2", "3", "8");
        assertEquals("1", BackendServer.text(server.find("categories", "title", "炒饭"), "parent_id"));

        // Row 1 is sub-category 3; the edit dialog opens filled with its current name.
        click(row(rows, 1).findViewById(R.id.iv_modify));
        assertEquals("面条", text(dialog().findViewById(R.id.et_manage_name)));
        ((TextView) dialog().findViewById(R.id.et_manage_name)).setText("米线");
        click(dialog().findViewById(R.id.tv_manage_confirm));
        waitUntil(() -> !dialog().isShowing());
        assertEquals("米线", text(row(rows, 1).findViewById(R.id.tv_category)));

        click(screen, R.id.tv_editor);
        rows.performItemClick(null, 1, 1);
        click(screen, R.id.tv_delete);
        // Deleting a sub-category asks for confirmation first; confirming removes category 3 and
        // its product 103.
        assertEquals("商品一并删除", text(dialog().findViewById(R.id.message)));
        click(dialog().findViewById(R.id.positive));
        waitRows(rows, "2", "8");
        assertNull(server.find("categories", "cate_id", "3"));
        assertNull(product("103"));
    }

    @Test
    public void refusesEmptyInputAndEmptySelections() {
        OutDeliverProductManagerActivity list = productList();
        click(list, R.id.ll_product_manager);
        // With nothing checked, the batch action shows a toast and changes nothing.
        click(list, R.id.ll_group_status);
        assertEquals("没有选中需要上下架的", toast());

        SearchProductManagerActivity search = open(SearchProductManagerActivity.class, null);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_order_num));
        ((TextView) search.findViewById(R.id.et_order_num)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品名称", toast());

        AddOutDeliverProductActivity product = open(AddOutDeliverProductActivity.class,
                new Intent(app, AddOutDeliverProductActivity.class).putExtra("types", "add"));
        type(product, R.id.et_product_name, "回锅肉");
        click(product, R.id.bt_confirm);
        assertEquals("请填写完资料", toast());

        AddSpecificationActivity spec = open(AddSpecificationActivity.class,
                new Intent(app, AddSpecificationActivity.class).putExtra("type", "add"));
        type(spec, R.id.ed_product_name, "中份");
        click(spec, R.id.right_tv);
        assertEquals("请将信息补充完整", toast());

        ProductCategoryManagerActivity categories = categories();
        click(categories, R.id.right_tv);
        click(categories, R.id.tv_delete);
        assertEquals("你还没有选中", toast());

        AddOrModifyClassify form = open(AddOrModifyClassify.class, AddOrModifyClassify.getAddNewIntent(app));
        type(form, R.id.et_classify_name, "凉菜");
        type(form, R.id.et_classify_orderby, "5");
        // Choosing timed display without entering any times leaves the form incomplete, so it is
        // refused.
        click(form, R.id.rb_show_time);
        click(form, R.id.bt_confirm);
        assertEquals("请将信息补充完整", toast());

        SubclassCategoryManagerActivity sub = open(SubclassCategoryManagerActivity.class,
                new Intent(app, SubclassCategoryManagerActivity.class).putExtra("cate_id", "1"));
        waitRows(list(sub, R.id.lv_message), "2", "3");
        click(sub, R.id.tv_editor);
        click(sub, R.id.tv_delete);
        assertEquals("未选择需要删除的分类", toast());
        click(sub, R.id.iv_add);
        click(dialog().findViewById(R.id.tv_manage_confirm));
        assertEquals("请将信息补充完整", toast());
        // The category count stays at the server's starting seven, so none of the refused forms
        // created one.
        assertEquals(7, server.list("categories").size());
    }

    /** Picks the picture in the gallery for the screen's photo. */
    private void pick(Activity screen, File picture) {
        click(screen, R.id.iv_add_photo);
        tap("从相册选择");
        // The gallery result is delivered by hand with the chosen path under "select_result".
        shadowOf(screen).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
    }

    private Intent newSpec() {
        // A new spec for product 101; "type" "add" selects the add form rather than edit.
        return new Intent(app, AddSpecificationActivity.class).putExtra("type", "add").putExtra("product_id", "101");
    }

    private static void fillSpec(Activity spec) {
        type(spec, R.id.ed_product_name, "中份");
        type(spec, R.id.et_price, "22");
        type(spec, R.id.et_group_price, "1");
    }

    @Test
    public void savingProductAndSpecLeavesTheGalleryPhotoAsItWas() throws Exception {
        File picked = new File(app.getCacheDir(), "gallery.png");
        // A real 64 by 48 PNG is written so the saves work on an actual image; its bytes are kept
        // to check afterwards.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        byte[] original = Files.readAllBytes(picked.toPath());
        AddOutDeliverProductActivity product = openFromRow(productList(), 0, R.id.tv_three, AddOutDeliverProductActivity.class);
        pick(product, picked);
        click(product, R.id.bt_confirm);
        waitUntil(product::isFinishing);
        // Saving may upload the photo but must leave the picked file's bytes untouched; the spec
        // save is checked the same way below.
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));

        AddSpecificationActivity spec = open(AddSpecificationActivity.class, newSpec());
        fillSpec(spec);
        pick(spec, picked);
        click(spec, R.id.right_tv);
        waitUntil(spec::isFinishing);
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
    }

    /** The screen made again from the state it saved while the camera was open, given the camera's photo. */
    private <T extends Activity> T photoAfterRecreate(Class<T> screen, Intent intent) throws Exception {
        // The first instance starts the camera and saves its state. A second instance is then
        // built from that bundle, and the camera result goes only to it. The photo is found only
        // if the output path survived in the saved state.
        ActivityController<T> first = Robolectric.buildActivity(screen, intent).setup();
        click(first.get(), R.id.iv_add_photo);
        tap("拍照");
        Uri output = shadowOf(app).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(),
                new byte[]{4, 5, 6});
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        T again = Robolectric.buildActivity(screen, intent).setup(state).get();
        shadowOf(again).callOnActivityResult(0x123, Activity.RESULT_OK, null);
        return again;
    }

    @Test
    public void cameraPhotoArrivesWhenTheFormWasMadeAgainMeanwhile() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The recreated spec form must upload the captured photo, so spec_photo is set.
        AddSpecificationActivity spec = photoAfterRecreate(AddSpecificationActivity.class, newSpec());
        fillSpec(spec);
        click(spec, R.id.right_tv);
        waitUntil(spec::isFinishing);
        assertNotEquals("", BackendServer.text(server.find("specs", "spec_name", "中份"), "spec_photo"));

        AddOutDeliverProductActivity product = photoAfterRecreate(AddOutDeliverProductActivity.class,
                new Intent(app, AddOutDeliverProductActivity.class));
        click(product, R.id.iv_add_photo);
        // The recreated product form must offer "预览" in its photo menu, which `tap` waits for.
        tap("预览");
    }

    @Test
    public void refusedProductAndSpecSavesShowTheMessageAndKeepTheForm() {
        AddOutDeliverProductActivity product = openFromRow(productList(), 0, R.id.tv_three, AddOutDeliverProductActivity.class);
        // From here the product update endpoint is refused with this message; the form shows it
        // and stays open.
        refusing("biz/v3/waimai/product/update", "商品不存在");
        click(product, R.id.bt_confirm);
        waitUntil(() -> "商品不存在".equals(toast()));
        assertFalse(product.isFinishing());

        AddSpecificationActivity spec = open(AddSpecificationActivity.class, newSpec());
        fillSpec(spec);
        // The spec create endpoint is refused in the same way, and the spec form must also stay
        // open.
        refusing("biz/waimai/product/spec/create", "商品不存在");
        click(spec, R.id.right_tv);
        waitUntil(() -> "商品不存在".equals(toast()));
        assertFalse(spec.isFinishing());
    }

    @Test
    public void failedLoadsLeaveAttributesAndSubCategoriesUsable() {
        // A failed attribute load closes the loading dialog and shows "解析异常" instead of leaving
        // the screen stuck.
        failing("biz/v3/waimai/product/get_specification");
        open(AddAttributeActivity.class, new Intent(app, AddAttributeActivity.class).putExtra("product_id", "103"));
        waitUntil(() -> !dialog().isShowing());
        assertEquals("解析异常", toast());

        // Even after the sub-category list fails to load, adding a sub-category must still reach
        // the server.
        failing("biz/waimai/product/cate/items");
        SubclassCategoryManagerActivity sub = open(SubclassCategoryManagerActivity.class,
                new Intent(app, SubclassCategoryManagerActivity.class).putExtra("cate_id", "1"));
        waitUntil(() -> !dialog().isShowing());
        click(sub, R.id.iv_add);
        ((TextView) dialog().findViewById(R.id.et_manage_name)).setText("炒饭");
        ((TextView) dialog().findViewById(R.id.et_manage_orderby)).setText("3");
        click(dialog().findViewById(R.id.tv_manage_confirm));
        waitUntil(() -> server.find("categories", "title", "炒饭") != null);
    }
}
