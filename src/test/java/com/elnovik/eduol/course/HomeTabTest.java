/*
 * Checks the home tab's class-type strip, where each tab is backed by a fragment page with a grid
 * of course items, along with its ad banner and entry buttons. openHome picks a course, builds the
 * tab and waits until the strip has children. grid reaches into the fragment manager by page index
 * to find that page's grid. Navigation is checked on the intents the home records. The
 * course-switch test instead builds the main activity, so its switch popup reloads the embedded
 * home tab, which then has to clear its old tabs when the new course has no items.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.started;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static com.elnovik.eduol.course.CourseSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.IndexActivity;
import com.elnovik.eduol.activity.PrjectvidoeAct;
import com.elnovik.eduol.activity.course.CourseDetailsAct;
import com.elnovik.eduol.activity.course.MyCourseAct;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.multimedia.MultimediaAct;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab (PrjectvidoeAct): course items by class type, the ad banner and the entry buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends CourseTestBase {

    private PrjectvidoeAct openHome() throws InterruptedException {
        pickCourse("一级建造师");
        PrjectvidoeAct home = Robolectric.buildActivity(PrjectvidoeAct.class).setup().get();
        LinearLayout tabs = home.findViewById(R.id.mRadioGroup_content);
        // The strip is filled only after the items arrive, so one child means the first load is
        // done.
        waitUntil(() -> tabs.getChildCount() > 0);
        return home;
    }

    private GridView grid(PrjectvidoeAct home, int page) {
        // Indexes the fragment manager's list by page number, relying on the fragments being held
        // in page order.
        Fragment fragment = home.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.index_gridimg);
    }

    @Test
    public void itemsOfTheCourseByClassType() throws InterruptedException {
        PrjectvidoeAct home = openHome();
        LinearLayout tabs = home.findViewById(R.id.mRadioGroup_content);
        assertEquals(3, tabs.getChildCount());
        // Each tab holds exactly one text view with its class-type name, in the order checked
        // here, and page 0's grid holds two items.
        assertEquals(1, texts(tabs.getChildAt(0), "VIP全程班").size());
        assertEquals(1, texts(tabs.getChildAt(1), "冲刺班").size());
        TextView jingjiang = texts(tabs.getChildAt(2), "精讲班").get(0);
        assertEquals(2, grid(home, 0).getAdapter().getCount());

        // Tapping the third label moves the pager to page 2, whose grid has three items. Waiting
        // for three laid-out children makes getChildAt(1) available.
        tap(jingjiang);
        ViewPager pager = home.findViewById(R.id.viewPager_home);
        assertEquals(2, pager.getCurrentItem());
        GridView grid = grid(home, 2);
        assertEquals(3, grid.getAdapter().getCount());
        waitUntil(() -> grid.getChildCount() == 3);
        tap(grid.getChildAt(1));
        Intent details = started(home);
        assertEquals(CourseDetailsAct.class.getName(), details.getComponent().getClassName());
        // The second grid cell opens course details with that cell's Item as the CItem extra.
        assertEquals("工程经济精讲班（直播）", ((Item) details.getSerializableExtra("CItem")).getKcname());
    }

    @Test
    public void switchingToACourseWithoutItemsDropsTheOldTabs() throws InterruptedException {
        // pickCourse's returned intent builds the main activity, whose local activity manager
        // holds the home tab under id "1".
        MainActivity main = Robolectric.buildActivity(MainActivity.class, pickCourse("一级建造师")).setup().get();
        PrjectvidoeAct home = (PrjectvidoeAct) main.getLocalActivityManager().getActivity("1");
        LinearLayout tabs = home.findViewById(R.id.mRadioGroup_content);
        waitUntil(() -> tabs.getChildCount() == 3);
        tap(main.findViewById(R.id.indexall_switch));
        ListView courses = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ixv_course_list);
        // Position 3 in the course popup selects the course whose name then shows in the header.
        shadowOf(courses).performItemClick(3);
        assertEquals("执业医师", ((TextView) main.findViewById(R.id.indexall_cousename)).getText().toString());
        TextView prompt = home.findViewById(R.id.loading_prompt_text);
        waitUntil(() -> home.findViewById(R.id.load_view).getVisibility() == View.GONE
                || !"加载中...".contentEquals(prompt.getText()));
        // When the reload for the new course ends, the strip is empty: the old three tabs were
        // removed.
        assertEquals(0, tabs.getChildCount());
    }

    @Test
    public void bannerTapOpensTheAdAddress() throws InterruptedException {
        PrjectvidoeAct home = openHome();
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.prjv_cycleview)).getChildAt(0);
        // The banner's pager is the first child of the cycle view; the wait needs both an adapter
        // and one laid-out page before tapping.
        waitUntil(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(2, banner.getAdapter().getCount());
        tap(banner.getChildAt(0));
        assertEquals("http://m.eduapp.example/ad/1.html", started(home).getStringExtra("Url"));
        // Moving to the second ad and waiting for a second child lays it out; tapping it starts no
        // activity.
        banner.setCurrentItem(1);
        waitUntil(() -> banner.getChildCount() > 1);
        tap(banner.getChildAt(1));
        assertNull("the ad without an address opens nothing", started(home));
    }

    @Test
    public void myCoursesAndBooksNeedLoginOthersOpenDirectly() throws InterruptedException {
        PrjectvidoeAct home = openHome();
        // Logged out, my courses and books both go to the login screen, while the guide and
        // advisory buttons open directly. The advisory Url joins two string resources.
        tap(home.findViewById(R.id.prjv_wdkc));
        assertEquals(LoginAct.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.prjv_tgbd));
        assertEquals(LoginAct.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.coures_zdian));
        assertEquals(IndexActivity.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.coures_live_inter));
        Intent advisory = started(home);
        assertEquals(AgreementWebView.class.getName(), advisory.getComponent().getClassName());
        assertEquals(home.getString(R.string.app_advisory_url) + home.getString(R.string.proxy_id), advisory.getStringExtra("Url"));

        CourseSteps.login("13800000001", "abc123");
        tap(home.findViewById(R.id.prjv_wdkc));
        assertEquals(MyCourseAct.class.getName(), started(home).getComponent().getClassName());
        tap(home.findViewById(R.id.prjv_tgbd));
        Intent books = started(home);
        assertEquals(MultimediaAct.class.getName(), books.getComponent().getClassName());
        // After login the books intent carries the picked course as a Course extra with id 1.
        assertEquals(Integer.valueOf(1), ((Course) books.getSerializableExtra("chaCourse")).getId());
    }
}
