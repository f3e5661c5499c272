/*
 * Exercises the comments tab of course details against the test server's stored comments, the
 * array under key "1". openComments builds the details screen, switches to the comments tab by its
 * label and keeps the comments fragment's view and list in two fields that every helper reads, so
 * it has to run first in each test. Tests then load more pages with pull-up gestures, post through
 * the text box and post button, and tap likes. They check both what the screen shows and what the
 * server store holds. Posting and liking are refused with a dialog until CourseSteps.login has
 * run.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.pullUp;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static com.elnovik.eduol.course.CourseSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.CourseDetailsAct;
import com.elnovik.eduol.activity.fragment.CoursecommentsFgmt;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The comments tab of course details (CoursecommentsFgmt): paged list, posting, likes. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends CourseTestBase {
    /**
     * Set by openComments to the comments fragment's root view; it is null until then, so text,
     * row and post need openComments first.
     */
    private View page;
    private ListView list;

    /** Opens course details of the course and its comments tab; returns the tab's page. */
    private void openComments(String course) throws InterruptedException {
        pickCourse(course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsAct.class);
        CourseDetailsAct details = Robolectric.buildActivity(CourseDetailsAct.class, intent).setup().get();
        // Runs the tasks queued on the main thread during setup, so the tab labels exist before
        // texts() searches for one.
        shadowOf(Looper.getMainLooper()).idle();
        tap(texts(details.findViewById(R.id.challenge_mgroup_cxt), "评价(+99)").get(0));
        // The fragment manager may hold more than one fragment, and only the view of a
        // CoursecommentsFgmt is kept. If none matches, page stays null and the next line throws.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoursecommentsFgmt) page = f.getView();
        }
        list = page.findViewById(R.id.waterdrop_mylistview_o);
        waitUntil(() -> page.findViewById(R.id.load_view).getVisibility() == View.GONE
                || !"加载中...".equals(text(R.id.loading_prompt_text)));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * index is a position among the list's laid-out child views, not an adapter position, so it
     * only reaches rows currently on screen.
     */
    private String row(int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    private void post(String comment) {
        ((TextView) page.findViewById(R.id.edu_ccmt_txt)).setText(comment);
        tap(page.findViewById(R.id.edu_ccmt_post));
    }

    /**
     * The tests treat element 0 of the store's array as the most recent comment; after each post
     * they wait for it to hold the new text.
     */
    private JsonObject newest() {
        return server.store().data().getAsJsonObject("comments").getAsJsonArray("1").get(0).getAsJsonObject();
    }

    @Test
    public void commentsArePagedToTheEnd() throws InterruptedException {
        openComments("一级建造师");
        // The first page has ten rows, with the twelfth, newest comment at the top.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(list.isShown());
        assertEquals("第12条评论：老师讲得很清楚", row(0, R.id.ccommt_context));
        // Pull-up is the load-more gesture; the second page brings the total from 10 to 12.
        pullUp(page.findViewById(R.id.waterdrop_refresh_view_o));
        waitUntil(() -> list.getAdapter().getCount() == 12);
        // Advances the main looper's clock by one second, so tasks delayed by the first load-more
        // have run before the second pull starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        pullUp(page.findViewById(R.id.waterdrop_refresh_view_o));
        // Past the last page no rows arrive, so the test waits only for the load view to hide and
        // then checks that the count is unchanged.
        waitUntil(() -> page.findViewById(R.id.load_view).getVisibility() == View.GONE);
        assertEquals("past the last page the rows stay", 12, list.getAdapter().getCount());
    }

    @Test
    public void aCourseWithoutCommentsSaysSo() throws InterruptedException {
        openComments("二级建造师");
        // With no comments the load view stays visible and holds the empty-list prompt, while the
        // post button is still shown.
        assertEquals("暂无评论！说两句吧！", text(R.id.loading_prompt_text));
        assertTrue(page.findViewById(R.id.load_view).isShown());
        assertTrue(page.findViewById(R.id.edu_ccmt_post).isShown());
    }

    @Test
    public void postingNeedsLoginFiveCharactersAndThreeSecondsBetween() throws InterruptedException {
        openComments("一级建造师");
        // Before login, the post is refused with a dialog instead of a toast.
        post("这门课讲得真好");
        assertEquals("您需要登录，才能发表评论哦！", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        CourseSteps.login("13800000001", "abc123");
        // Text made only of spaces counts as empty, and two characters fall below the
        // five-character minimum. Each of these refusals is shown as a toast.
        post("   ");
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        post("好课");
        assertEquals("不少于5个字！", ShadowToast.getTextOfLatestToast());
        post("这门课讲得真好");
        // A successful post is confirmed in order: the server store holds the text, the input box
        // is cleared, the author's nickname comes from the logged-in account, and the new row is
        // at the top of the list.
        waitUntil(() -> "这门课讲得真好".equals(newest().get("content").getAsString()));
        waitUntil(() -> text(R.id.edu_ccmt_txt).isEmpty());
        assertEquals("学员一", newest().getAsJsonObject("user").get("nickName").getAsString());
        waitUntil(() -> "这门课讲得真好".equals(row(0, R.id.ccommt_context)));

        // A second post right after the first is refused. The test then waits 3000 ms of
        // wall-clock time, counted from the refusal rather than on the looper clock, before the
        // same text is accepted.
        post("再说一句我的感受");
        assertEquals("禁止快速发言！", ShadowToast.getTextOfLatestToast());
        long refused = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - refused >= 3000);
        post("再说一句我的感受");
        waitUntil(() -> "再说一句我的感受".equals(newest().get("content").getAsString()));
    }

    @Test
    public void likeNeedsLoginAndCountsOnce() throws InterruptedException {
        openComments("一级建造师");
        // The like control on the second row, tapped while logged out, shows a login dialog.
        tap(list.getChildAt(1).findViewById(R.id.ccommt_zand));
        assertEquals("您需要登录，才能点赞哦！", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        CourseSteps.login("13800000001", "abc123");
        // Holds a reference into the store's data, and the later wait re-reads diggUp from it to
        // see the server's update.
        JsonObject second = server.store().data().getAsJsonObject("comments").getAsJsonArray("1").get(1).getAsJsonObject();
        int before = second.get("diggUp").getAsInt();
        View like = list.getChildAt(1).findViewById(R.id.ccommt_zand);
        tap(like);
        // The row's count rises by one and the button is disabled right after the tap; the wait
        // then checks that the store's count also rose by exactly one.
        assertEquals(String.valueOf(before + 1), row(1, R.id.ccommt_zannum));
        assertFalse(like.isEnabled());
        waitUntil(() -> second.get("diggUp").getAsInt() == before + 1);
    }
}
