/*
 * Checks that PublishHotContributeActivity, as soon as it is launched, shows its topic and
 * description inputs, the input counter, the publish button and a first child in its picture
 * recycler.
 */
package com.veltetra.h5.main_find.topic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PublishHotContributeActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theFormShowsTopicDescriptionPictureAndThePublishButton() {
        PublishHotContributeActivity contribute = AppHost.launch(PublishHotContributeActivity.class, new Intent());
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.et_topic_title, R.id.et_comment_title, R.id.text_input_num, R.id.btn_publish}) {
            // The resource entry name is the message, so a failure names the view that was not
            // seen.
            assertTrue(contribute.getResources().getResourceEntryName(id), AppHost.seen(contribute.findViewById(id)));
        }
        // The recycler already has a first child at launch, before any picture has been chosen.
        assertTrue(AppHost.seen(((ViewGroup) contribute.findViewById(R.id.recycler)).getChildAt(0)));
        assertTrue(AppHost.visibleTexts(contribute).contains("发布"));
    }
}
