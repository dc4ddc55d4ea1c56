/*
 * Subscribes to a show, plays an episode, skips forward and seeks through the real screens and
 * player service, then gathers every line logged under the "AmazonSQSClient" tag and checks the
 * four queue messages, URL and JSON body, that these actions sent. The device id is written and
 * the application's onCreate is run again before the player is bound, and every expected body ends
 * with that id.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.quasario.podbyte.service.MediaPlayerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UsageMessagesTest {
    @Test
    public void subscribePlaySkipAndSeekAreSent() throws Exception {
        Host.startServer();
        // A device has its id before the app starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        ((PodbyteApplication) RuntimeEnvironment.getApplication()).onCreate();
        MediaPlayerService player = Host.bindPlayer(600000);
        ShowActivity show = ShowActivityTest.openShow("Garden Hours", "garden");
        // Row 0 of the show's list holds the subscribe button, and row 2 is the card of garden-3,
        // the episode whose URL and guid the play and seek messages carry.
        ShowActivityTest.row(show, R.id.recycler_view, 0).findViewById(R.id.subscribeButton).performClick();
        Host.idle();
        ShowActivityTest.row(show, R.id.recycler_view, 2).findViewById(R.id.card_view).performClick();
        // The card click only records the intent for EpisodeActivity, so the test builds that
        // activity from it and presses play there.
        Intent episode = shadowOf(show).getNextStartedActivity();
        Robolectric.buildActivity(EpisodeActivity.class, episode).setup().get().findViewById(R.id.buttonPlay).performClick();
        Host.deliverStartedServices(player);
        // Read before the skip, since the skip message must report it as seekFrom: with at = 1200,
        // skip(20) gives seekFrom 1200 and seekTo 21200, as the expected list has it.
        int at = player.getProgress();
        player.skip(20);
        Host.idle();
        int mid = player.getProgress();
        player.seekTo(5000);
        Host.idle();

        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmazonSQSClient")) {
            sent.add(item.msg);
        }
        // Sorting makes the check independent of the order the messages were sent in, and the
        // expected list is written in that sorted order.
        Collections.sort(sent);
        String root = "https://sqs.us-west-2.amazonaws.com/YOUR_AWS_ACCOUNT_ID/";
        // The feed and audio URLs in the bodies are built from the same base URL property.
        String base = System.getProperty("podbyte.itunes.url");
        String item = "{\"feedItemUrl\":\"" + base + "audio/garden-3.mp3\",\"guid\":\"garden-3\",";
        String device = "\"deviceId\":\"device-7\"}";
        assertEquals(Arrays.asList(
                root + "play-queue " + item + device,
                root + "seek-queue " + item + "\"seekFrom\":" + at + ",\"seekTo\":" + (at + 20000) + ",\"skipButton\":true," + device,
                root + "seek-queue " + item + "\"seekFrom\":" + mid + ",\"seekTo\":5000,\"skipButton\":false," + device,
                root + "subscription-queue {\"feedModelUrl\":\"" + base + "feeds/garden.xml\"," + device), sent);
    }
}
