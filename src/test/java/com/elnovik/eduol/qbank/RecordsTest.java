package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.RecordActivity;
import com.elnovik.eduol.activity.problem.LookAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends QbankTestSupport {

    @Test
    public void recordOpensItsReview() throws InterruptedException {
        QuestionbankAct tab = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        tab.findViewById(R.id.qbank_testrecords).performClick();
        Intent toRecords = shadowOf(tab).getNextStartedActivity();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, toRecords).setup().get();
        ListView list = records.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        Intent toReview = shadowOf(records).getNextStartedActivity();
        assertEquals(LookAnswerActivity.class.getName(), toReview.getComponent().getClassName());
        LookAnswerActivity review = Robolectric.buildActivity(LookAnswerActivity.class, toReview).setup().get();
        TextView counter = review.findViewById(R.id.zuo_btnpagenum);
        waitFor(() -> counter.getText().toString().endsWith("/3"));
        assertEquals("1/3", counter.getText().toString());
    }
}
