/*
 * Tests the data layer against the stub server: re-login of a stored account, reaction to a lost
 * session, the flattened course list, parsing of the S/V reply format, and preferences that
 * persist. The helpers relogin and myCourses turn asynchronous calls into plain results by running
 * the main looper until their callbacks fire.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.elnovik.eduol.dao.impl.AppGuidMenuImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    /**
     * Stores an account holding only the account name and password, as a saved login would. It
     * then runs Loaginload from a bare activity and waits until its callback has run.
     */
    private void relogin(String account, String password) throws InterruptedException {
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda can set the flag.
        boolean[] refreshed = {false};
        EduolGetUtil.Loaginload(activity, () -> refreshed[0] = true);
        waitFor(() -> refreshed[0]);
    }

    /**
     * Asks for the course list of the seed user 13800000001 and returns the first reply's raw
     * text. An error is recorded as "error ..." text, so the wait ends in either case.
     */
    private String myCourses() throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("account", "13800000001");
        List<String> reply = new ArrayList<>();
        new AppGuidMenuImpl().AppGuidMethods(BcdStatic.EduMyCourseList, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                reply.add("error " + e);
            }

            @Override
            public void onResponse(String response) {
                reply.add(response);
            }
        });
        waitFor(() -> !reply.isEmpty());
        return reply.get(0);
    }

    @Test
    public void storedAccountLogsInAgain() throws InterruptedException {
        relogin("13800000001", "abc123");
        User user = app.getAccount();
        // The seed user's data is filled in from the login reply. For sub-course 11, key "3" maps
        // to 5; sub-course 21 has no purchase entry.
        assertEquals(Integer.valueOf(1), user.getId());
        assertEquals("学员一", user.getNickName());
        assertEquals("abc123", user.getPassword());
        assertEquals("2030-12-31", user.getOrderDetial().getEtime());
        assertEquals(Integer.valueOf(5), app.getMateriaBuy(11).get("3"));
        assertNull(app.getMateriaBuy(21));
    }

    @Test
    public void wrongPasswordLogsOut() throws InterruptedException {
        relogin("13800000001", "wrong");
        assertNull(app.getAccount());
        // A failed login also removes the stored "Emaccount" preference, not just the in-memory
        // account.
        assertNull(app.getSharedPreferences("eduol", 0).getString("Emaccount", null));
    }

    @Test
    public void sessionLossIsAnsweredByRelogin() throws InterruptedException {
        relogin("13800000001", "abc123");
        // ReJsonStr yields the reply's S code: 1 while the session lives, then 1001 once the
        // server has dropped its sessions, and 1 again after a new login.
        assertEquals(1, EduolGetUtil.ReJsonStr(myCourses()));
        server.store().dropSessions();
        assertEquals(1001, EduolGetUtil.ReJsonStr(myCourses()));
        relogin("13800000001", "abc123");
        String reply = myCourses();
        assertEquals(1, EduolGetUtil.ReJsonStr(reply));
        // The reply's V part parses into orders; the first order's second course id is 12.
        List<OrderDetial> orders = new AppGuidMenuImpl().GetMyCourseList(EduolGetUtil.ReJsonVstr(reply, "V"), false);
        assertEquals(Integer.valueOf(12), orders.get(0).getCourseIdList()[1]);
    }

    @Test
    public void courseListIsFlattenedAndSorted() throws InterruptedException {
        app.setCouseList(null);
        new EduolGetUtil().GetCouseList(app);
        waitFor(() -> app.getCouseList() != null);
        List<Integer> ids = new ArrayList<>();
        for (Course course : app.getCouseList()) {
            ids.add(course.getId());
        }
        // The nested seed courses come back as one list in the order 1, 3, 2, 4; the second entry
        // keeps its parent id 300.
        assertEquals(List.of(1, 3, 2, 4), ids);
        assertEquals(Integer.valueOf(300), app.getCouseList().get(1).getPid());
    }

    @Test
    public void replyParsing() {
        // Text that is not JSON gives code 0. A V that is an empty object reads as "", while an
        // array comes back as its JSON text.
        assertEquals(0, EduolGetUtil.ReJsonStr("not json"));
        assertEquals(1000, EduolGetUtil.ReJsonStr("{\"S\":1000,\"V\":{}}"));
        assertEquals("[1,2]", EduolGetUtil.ReJsonVstr("{\"S\":1,\"V\":[1,2]}", "V"));
        assertEquals("", EduolGetUtil.ReJsonVstr("{\"S\":1,\"V\":{}}", "V"));
    }

    @Test
    public void applicationStatePersists() throws InterruptedException {
        // pickCourse saves the chosen course as JSON under "DeftCourse".
        pickCourse("一级建造师");
        // SaveDidChaptId appends to the stored string: "1,2," then "3," gives "1,2,3,". Passing
        // null removes it.
        app.SaveDidChaptId(5, "1,2,");
        app.SaveDidChaptId(5, "3,");
        String stored = app.getSharedPreferences("eduol", 0).getString("DeftCourse", null);
        assertEquals("一级建造师", new Gson().fromJson(stored, Course.class).getName());
        assertEquals("1,2,3,", app.getDidChaptId(5));
        app.SaveDidChaptId(5, null);
        assertNull(app.getDidChaptId(5));
    }
}
