/*
 * Tests the show and episode screens with real bitmap decoding. Artwork colour drives the toolbar
 * and panel colours, scrolling fades a toolbar in, and HTML descriptions render as styled text
 * with one link. The show is opened directly on the garden feed from the test server. The first
 * episode is opened from the show's list by taking the intent its card click started. The base
 * field holds the server URL set at the start of each test and is read by openShow.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.model.Show;
import com.quasario.podbyte.service.MediaPlayerService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Needs NATIVE graphics: in LEGACY mode decoded bitmaps have no pixels and the swatch is the fallback gray. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreensTest {
    /** The solid colour of art/garden.png. */
    private static final int ART = 0xff5a8f4e;

    private String base;

    private ShowActivity openShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("show", new Show("Garden Hours", base + "feeds/garden.xml", base + "art/garden.png"));
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        Host.idle();
        return show;
    }

    private EpisodeActivity openFirstEpisode(ShowActivity show) {
        RecyclerView list = show.findViewById(R.id.recycler_view);
        // Adapter position 2 is the first episode card, after the show header at 0 and the
        // episodes heading at 1.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_view).performClick();
        EpisodeActivity episode = Robolectric.buildActivity(EpisodeActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        Host.idle();
        return episode;
    }

    /** Palette quantizes to 5 bits a channel, so the swatch is within 8 of the artwork's colour. */
    private static void assertArtColour(int color) {
        // The failure message is the colour in hex; the bound is strict per channel, so a
        // difference of exactly 8 fails.
        assertTrue(Integer.toHexString(color), Math.abs(Color.red(color) - Color.red(ART)) < 8
                && Math.abs(Color.green(color) - Color.green(ART)) < 8 && Math.abs(Color.blue(color) - Color.blue(ART)) < 8);
    }

    private static void assertFadingIn(View toolbar) {
        ColorDrawable background = (ColorDrawable) toolbar.getBackground();
        // An alpha strictly between 0 and 255 means a partial fade, neither hidden nor fully
        // opaque.
        assertTrue("alpha " + background.getAlpha(), background.getAlpha() > 0 && background.getAlpha() < 255);
        assertArtColour(background.getColor());
    }

    @Test
    public void scrollingFadesToolbarInWithArtworkColour() throws Exception {
        base = Host.startServer().baseUrl();
        Host.bindPlayer(60000);
        ShowActivity show = openShow();
        // Pixel (0, 0) of the loaded art equals ART, which shows the bitmap decoded with real
        // pixels.
        assertEquals(ART, ((BitmapDrawable) show.podcastImage.getDrawable()).getBitmap().getPixel(0, 0));
        // Before any scroll the toolbar background is fully transparent.
        assertEquals(0, show.toolbar.getBackground().getAlpha());
        ((RecyclerView) show.findViewById(R.id.recycler_view)).scrollBy(0, 50);
        // The 50-pixel scroll is processed before the toolbar's alpha is read.
        Host.idle();
        assertFadingIn(show.toolbar);

        EpisodeActivity episode = openFirstEpisode(show);
        assertEquals(ART, ((BitmapDrawable) ((ImageView) episode.findViewById(R.id.showImage)).getDrawable()).getBitmap().getPixel(0, 0));
        // Both episode panels take a colour close to the artwork's.
        assertArtColour(((ColorDrawable) episode.topPanel.getBackground()).getColor());
        assertArtColour(((ColorDrawable) episode.bottomPanel.getBackground()).getColor());
        ((NestedScrollView) episode.findViewById(R.id.scrollView)).scrollTo(0, 50);
        Host.idle();
        assertFadingIn(episode.toolbar);
    }

    private static void assertHtmlShown(TextView view, String text) {
        assertTrue(view.getText().toString(), view.getText().toString().contains(text));
        assertFalse(view.getText().toString().contains("<"));
        assertEquals(1, ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class).length);
    }

    @Test
    public void htmlDescriptionsShowAsFormattedTextWithLinks() throws Exception {
        base = Host.startServer().baseUrl();
        MediaPlayerService player = Host.bindPlayer(60000);
        // The feed file is rewritten on disk so its show description becomes CDATA HTML with bold
        // text and one link; it must then render without tags and with a single URLSpan.
        File feed = new File(Host.data, "feeds/garden.xml");
        Files.write(feed.toPath(), new String(Files.readAllBytes(feed.toPath()), "UTF-8").replace("Short talks about small gardens.",
                "<![CDATA[Short talks about <b>small</b> gardens. <a href=\"https://garden.example/\">Site</a>]]>").getBytes("UTF-8"));
        ShowActivity show = openShow();
        RecyclerView list = show.findViewById(R.id.recycler_view);
        // Row 0 is the show header holding the description, with the link text "Site" following
        // the plain text.
        assertHtmlShown(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.showDescription), "Short talks about small gardens. Site");

        EpisodeActivity episode = openFirstEpisode(show);
        // The episode description must also render without tags and with exactly one link.
        assertHtmlShown(episode.findViewById(R.id.episodeDescription), "Why some seeds sleep for years.");

        episode.findViewById(R.id.buttonPlay).performClick();
        Host.deliverStartedServices(player);
        // Robolectric's MediaPlayer has no playback params (a native call), which the player page reads while playing.
        player.pause();
        // The player screen is built from the intent the play click started, and its notes page
        // shows the same description.
        PlayerActivity notes = Robolectric.buildActivity(PlayerActivity.class, shadowOf(episode).getNextStartedActivity()).setup().get();
        Host.idle();
        assertHtmlShown(notes.findViewById(R.id.episodeDescription), "Why some seeds sleep for years.");
    }
}
