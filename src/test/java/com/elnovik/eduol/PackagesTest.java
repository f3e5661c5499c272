/*
 * Drives TaoCanActivity through Robolectric: a user, logged in or not, opens it with or without a
 * preselected item, and its expandable list of class types fills in asynchronously. A tap on a
 * child selects that item and reprices it, and the buy button then starts ConfirmActivity or stops
 * at a login dialog or a toast. open() waits until the list has an adapter or the prompt starts
 * with 暂无, and the small helpers read views by id. The chosen course lives in the static
 * MainActivity.onselcourse and the selection in the static MyexpandableListAdapter.statusHashMap,
 * so both outlast a single activity.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.entity.BanXing;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.pay.ConfirmActivity;
import com.elnovik.eduol.pay.MyexpandableListAdapter;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** TaoCanActivity: the course's class types and items, one selection, its price, buying. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();
    private final Gson gson = new Gson();

    /**
     * Resets the static course choice so that no test inherits the previous test's course tab.
     */
    @After
    public void clearTabCourse() {
        MainActivity.onselcourse = null;
        ShadowLooper.idleMainLooper(); // runs ButterKnife's pending re-enable of clicks
    }

    /**
     * Sets user 1 with 120 coins as the current account, then picks the course, so the package
     * screen sees a logged-in user on that course.
     */
    private void loggedIn(String course) throws InterruptedException {
        app.setAccount(gson.fromJson("{\"id\":1,\"account\":\"13800000001\",\"password\":\"abc123\",\"xkwMoney\":120}", User.class));
        pickCourse(course);
    }

    /** Opens the packages as CourseDetailsAct does (with "CItem") or as the other callers do (without). */
    private TaoCanActivity open(Item cItem) throws InterruptedException {
        // With cItem null, no "CItem" extra is added, which is the case of the callers that pass
        // no item.
        Intent intent = new Intent(app, TaoCanActivity.class);
        if (cItem != null) intent.putExtra("CItem", cItem);
        TaoCanActivity activity = Robolectric.buildActivity(TaoCanActivity.class, intent).setup().get();
        // Loading ends one of two ways: packages arrived, so the list has an adapter, or the
        // prompt reports that there is nothing to buy.
        waitFor(() -> list(activity).getExpandableListAdapter() != null || prompt(activity).startsWith("暂无"));
        return activity;
    }

    private static ExpandableListView list(TaoCanActivity activity) {
        return (ExpandableListView) activity.findViewById(R.id.list);
    }

    private static String prompt(TaoCanActivity activity) {
        return ((TextView) activity.findViewById(R.id.loading_prompt_text)).getText().toString();
    }

    private static String price(TaoCanActivity activity) {
        return ((TextView) activity.findViewById(R.id.pay_price)).getText().toString();
    }

    /**
     * Converts (group, child) to a packed position and then to the flat row that performItemClick
     * expects. If group 0 is expanded with three children, group 1's first child is flat row 5:
     * group 0 is row 0, its children are rows 1 to 3, and group 1 is row 4.
     */
    private static void tapItem(TaoCanActivity activity, int group, int child) {
        ExpandableListView list = list(activity);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }

    @Test
    public void chooseAPackageAndBuyIt() throws InterruptedException {
        loggedIn("一级建造师");
        // Opens with item 102 as "CItem", the way CourseDetailsAct passes the course it came from.
        TaoCanActivity activity = open(gson.fromJson("{\"id\":102,\"kcname\":\"工程经济精讲班（直播）\",\"disPrice\":1280}", Item.class));
        ExpandableListAdapter adapter = list(activity).getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("精讲班", ((BanXing) adapter.getGroup(0)).getTitle());
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals("冲刺班", ((BanXing) adapter.getGroup(1)).getTitle());
        // the item passed in is selected and priced
        assertEquals("¥1280.0", price(activity));
        // The selection map is keyed by item id as a String, and true marks the selected item.
        assertTrue(MyexpandableListAdapter.statusHashMap.get("102"));

        // Group 1 child 0 is item 103 at 680, and selecting it clears 102's flag, so only one item
        // is selected at a time.
        tapItem(activity, 1, 0);
        assertEquals("¥680.0", price(activity));
        assertTrue(MyexpandableListAdapter.statusHashMap.get("103"));
        assertFalse(MyexpandableListAdapter.statusHashMap.get("102"));

        // Buying with a selection starts ConfirmActivity, and the chosen Item travels as the
        // serializable "selItem" extra.
        activity.findViewById(R.id.pay_bubtn).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(Integer.valueOf(103), ((Item) confirm.getSerializableExtra("selItem")).getId());
    }

    @Test
    public void buyingNeedsLoginAndASelection() throws InterruptedException {
        // a guest on a course tab sees the packages but no price, and buying asks for login
        app.setAccount(null);
        // Builds MainActivity from the pickCourse intent so a course tab is set while no account
        // exists.
        Robolectric.buildActivity(MainActivity.class, pickCourse("一级建造师")).setup();
        TaoCanActivity activity = open(null);
        tapItem(activity, 0, 0);
        // A guest sees "¥ 0" with a space, while a priced selection is shown as "¥1280.0".
        assertEquals("¥ 0", price(activity));
        activity.findViewById(R.id.pay_bubtn).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.person_vip),
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Confirming the login prompt sends the guest to LoginAct.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logged in, nothing chosen
        loggedIn("一级建造师");
        activity = open(null);
        activity.findViewById(R.id.pay_bubtn).performClick();
        // With no selection the buy button only toasts and starts nothing.
        assertEquals("请选择课程！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // a course that sells nothing; a guest with no course
        loggedIn("执业医师");
        // 执业医师 has no packages, so the list never gets filled and the prompt reports that there is
        // nothing to buy.
        assertEquals("暂无购买信息！", prompt(open(null)));
        app.setAccount(null);
        // With neither an account nor a course, the prompt shows the not-logged-in text.
        MainActivity.onselcourse = null;
        assertEquals(app.getString(R.string.ttaocan_notlogin), prompt(open(null)));
    }
}
