package com.veltetra.h5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmApplicationTest {

    @Test
    public void eachListClosesOnlyItsOwnScreens() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        SmApplication app = SmApplication.getInstance();
        app.addActivity(login);
        app.addPendingActivity(order);

        app.finishPendingActivities();
        assertTrue(order.isFinishing());
        assertFalse(login.isFinishing());

        app.finishActivities();
        assertTrue(login.isFinishing());
    }
}
