package com.zenvora.formulaehelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void freeStarts() {
        ActivityController<MainActivityFree> c = Robolectric.buildActivity(MainActivityFree.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityFree a = c.get();
        ViewPager pager = a.findViewById(R.id.pager);
        assertNotNull(pager);
        ListView tree = a.findViewById(R.id.mainTreeView);
        assertNotNull(tree);
        System.out.println("rows=" + tree.getCount() + " children=" + tree.getChildCount());
    }
}
