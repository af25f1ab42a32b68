package com.velnotia;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnotia.activity.IndexActivity;
import com.velnotia.activity.PublicLoginActivity;
import com.velnotia.activity.TalentsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 first launch, J2 later launches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsGuidePagesAndLastPageOpensLogin() {
        // First launch: nothing in the "yd" preferences yet, so the guide pager is shown instead
        // of a redirect.
        IndexActivity index = start(IndexActivity.class, new Intent());
        ViewPager pager = index.findViewById(R.id.viewpager);
        // The adapter is not read straight after start; the loop polls until the pager has one.
        waitFor(() -> pager.getAdapter() != null);
        // Three guide pages, with one indicator child in llLunbo per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) index.findViewById(R.id.llLunbo)).getChildCount());
        pager.setCurrentItem(2);
        // A throwaway container yields the last page's view directly, with no need for the pager
        // to lay it out.
        ViewGroup container = new LinearLayout(index);
        View last = (View) pager.getAdapter().instantiateItem(container, 2);
        last.performClick();
        assertEquals(PublicLoginActivity.class.getName(), waitForStarted(index).getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesToLoginWithoutSessionAndToMainWithOne() {
        // Writing this flag marks the guide as seen, so the next launch skips the pager and
        // redirects at once.
        app().getSharedPreferences("yd", Context.MODE_PRIVATE).edit().putString("fristYd", "1").commit();
        IndexActivity index = start(IndexActivity.class, new Intent());
        assertEquals(PublicLoginActivity.class.getName(), waitForStarted(index).getComponent().getClassName());
        assertTrue(index.isFinishing());

        // A stored usertype counts as a session; "1" sends the launch to the talent host.
        app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("usertype", "1").commit();
        index = start(IndexActivity.class, new Intent());
        assertEquals(TalentsMainActivity.class.getName(), waitForStarted(index).getComponent().getClassName());
    }
}
