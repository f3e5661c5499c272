package com.elnovik.eduol.course;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.activity.PrjectvidoeAct;

import org.junit.Before;

import java.util.function.BooleanSupplier;

/** AppTestBase for the course tests; the home tab's process-wide ad cache starts empty. */
abstract class CourseTestBase extends AppTestBase {
    @Before
    public void noCachedAds() {
        PrjectvidoeAct.aclist = null;
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
    }
}
