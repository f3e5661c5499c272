/*
 * Checks the course home screen and the screens its buttons open, each built from the intent the
 * home recorded. openHome picks a course and waits until the news list shows or is replaced by a
 * prompt. News paging is driven by pull-up gestures until an end toast appears. The sign-up steps,
 * syllabus and chapter-weight screens are checked through the HTML last loaded into their web
 * views, and the first FAQ question has to start an intent whose Url joins the app's HTML base
 * with the question's id.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.pullUp;
import static com.elnovik.eduol.course.CourseSteps.started;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.IndexActivity;
import com.elnovik.eduol.activity.challenge.ComproblemsAct;
import com.elnovik.eduol.activity.multimedia.Chapterweight;
import com.elnovik.eduol.activity.multimedia.ProcessAct;
import com.elnovik.eduol.util.BcdStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Course home (IndexActivity): news pages, sign-up steps, syllabus and chapter weights, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeTest extends CourseTestBase {

    private IndexActivity openHome(String course) throws InterruptedException {
        pickCourse(course);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Either the prompt leaving its loading text or the load view hiding ends the wait, which
        // covers both a list and an empty-course prompt.
        waitUntil(() -> !"加载中...".equals(text(home, R.id.loading_prompt_text))
                || home.findViewById(R.id.load_view).getVisibility() == View.GONE);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String page(android.app.Activity screen, int webId) {
        // Reads the data last passed to loadDataWithBaseURL, as the Robolectric shadow records it,
        // so it reflects only that call and not loadUrl.
        return shadowOf((WebView) screen.findViewById(webId)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void newsArePagedToTheEnd() throws InterruptedException {
        IndexActivity home = openHome("一级建造师");
        ListView news = home.findViewById(R.id.index_list);
        assertEquals(10, news.getAdapter().getCount());
        pullUp(home.findViewById(R.id.refresh_view));
        waitUntil(() -> news.getAdapter().getCount() == 12);
        // Advances the main looper's clock by one second between the two pulls, so tasks delayed
        // by the first load-more run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pullUp(home.findViewById(R.id.refresh_view));
        // The end of the news is reported only by a toast, and the count stays at 12.
        waitUntil(() -> "没有更多了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, news.getAdapter().getCount());

        IndexActivity none = openHome("执业医师");
        // A course without news shows this prompt instead of a list.
        assertEquals("暂无数据,选择其它课程！", text(none, R.id.loading_prompt_text));
    }

    @Test
    public void signUpStepsSyllabusChapterWeightsAndFaq() throws InterruptedException {
        IndexActivity home = openHome("一级建造师");

        tap(home.findViewById(R.id.index_lc));
        ProcessAct steps = Robolectric.buildActivity(ProcessAct.class, started(home)).setup().get();
        ViewGroup strip = steps.findViewById(R.id.process_item);
        // Once loaded the steps strip has four entries. The first step's HTML shows by default,
        // and tapping the entry at index 2 swaps in that step's HTML.
        waitUntil(() -> strip.getChildCount() == 4);
        assertEquals("<p>具备工程类专业学历及相应工作年限</p>", page(steps, R.id.process_web));
        tap(strip.getChildAt(2));
        assertEquals("<p>携带证件到现场审核</p>", page(steps, R.id.process_web));

        tap(home.findViewById(R.id.index_ksdg));
        Chapterweight syllabus = Robolectric.buildActivity(Chapterweight.class, started(home)).setup().get();
        waitUntil(() -> syllabus.findViewById(R.id.load_view).getVisibility() == View.GONE);
        assertEquals("<h3>建设工程经济 考试大纲</h3><p>掌握资金时间价值与利率的概念</p>", page(syllabus, R.id.edu_weighweb));
        tap(syllabus.findViewById(R.id.edu_weighname));
        // The subject menu popup opens from the name view; clicking position 1 picks the second
        // subject, and the web view reloads with its syllabus.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.qbank_course_menu_list);
        menu.performItemClick(null, 1, 1);
        waitUntil(() -> page(syllabus, R.id.edu_weighweb).contains("建设工程法规 考试大纲"));

        tap(home.findViewById(R.id.index_zjqz));
        // The same Chapterweight class opened from a different button shows weights instead of the
        // syllabus, so the started intent decides the content.
        Chapterweight weights = Robolectric.buildActivity(Chapterweight.class, started(home)).setup().get();
        waitUntil(() -> weights.findViewById(R.id.load_view).getVisibility() == View.GONE);
        assertEquals("<h3>建设工程经济 章节权重</h3><p>资金时间价值约 6 分</p>", page(weights, R.id.edu_weighweb));

        tap(home.findViewById(R.id.index_cjwt));
        ComproblemsAct faq = Robolectric.buildActivity(ComproblemsAct.class, started(home)).setup().get();
        ListView questions = faq.findViewById(R.id.every_listview);
        // Waits for three laid-out rows, because getChildAt only reads children that have been
        // laid out.
        waitUntil(() -> questions.getAdapter() != null && questions.getChildCount() == 3);
        tap(questions.getChildAt(0));
        Intent answer = started(faq);
        assertEquals(BcdStatic.URL_UrlHtml + "appQuestion_901.html", answer.getStringExtra("Url"));
    }
}
