/*
 * Drives PolicyActivity under Robolectric along three paths. It checks loading the url extra into
 * the web view with an extra request header, and stepping back through history before finishing.
 * It checks that with no active network nothing loads and a message dialog appears. It checks that
 * a file-chooser result reaches whichever of the web view's single or multiple file callbacks is
 * set. Every test builds the screen through open(), so each starts from a fully set-up activity
 * carrying the same url extra.
 */
package com.apps.gamingwallpaper.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.apps.gamingwallpaper.AppHost;
import com.apps.gamingwallpaper.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    /**
     * setup() carries the activity through create, start and resume, so onCreate has already run
     * its connectivity check and any page load before a test looks at the web view.
     */
    PolicyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class).putExtra("url", "http://127.0.0.1:1/policy");
        return Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlWithItsHeadersAndBackStepsThroughHistoryFirst() {
        PolicyActivity activity = open();
        assertEquals(List.of(activity.getString(R.string.pp)), AppHost.texts(activity.toolbar));
        assertEquals("http://127.0.0.1:1/policy", shadowOf(activity.webView).getLastLoadedUrl());
        // The header map must hold X-Requested-With with an empty value; if the key were missing,
        // get would return null and this comparison would fail.
        assertEquals("", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("X-Requested-With"));
        // Back is checked in two steps: while the shadow reports history, onBackPressed calls
        // goBack once and keeps the activity alive; only with no history left does back finish the
        // screen.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANetworkItLoadsNothingAndSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the activity is built makes its check fail during
        // setup, so no url is recorded and the no-internet dialog is the latest dialog shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        PolicyActivity activity = open();
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_int), ((TextView) dialog.findViewById(R.id.dial_msg)).getText().toString());
        // With dial_now GONE, the dialog shows only its message and no action button.
        assertEquals(View.GONE, dialog.findViewById(R.id.dial_now).getVisibility());
    }

    @Test
    public void theFileChooserResultAnswersTheSingleOrTheMultiCallback() {
        PolicyActivity activity = open();
        // The result is delivered under the request code the web view stored, so onActivityResult
        // treats it as the chooser's answer.
        int code = activity.webView.filePickerRequestCode;
        List<Object> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://files/1");

        // The single-file callback receives the one Uri from the result's data and is then
        // cleared, so a later result cannot answer it again.
        activity.webView.singleFileCallback = answers::add;
        activity.onActivityResult(code, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answers.get(0));
        assertNull(activity.webView.singleFileCallback);

        // With a multi-file callback set, the clip items are collected in order into a Uri array;
        // here two items give files/1 then files/2.
        activity.webView.multiFileCallback = answers::add;
        Intent many = new Intent();
        ClipData clip = ClipData.newRawUri("", picked);
        clip.addItem(new ClipData.Item(Uri.parse("content://files/2")));
        many.setClipData(clip);
        activity.onActivityResult(code, Activity.RESULT_OK, many);
        assertArrayEquals(new Uri[] {picked, Uri.parse("content://files/2")}, (Uri[]) answers.get(1));

        // A cancelled result with no intent still answers the multi callback, with null, and
        // clears it.
        activity.webView.multiFileCallback = answers::add;
        activity.onActivityResult(code, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(2));
        assertNull(activity.webView.multiFileCallback);
    }
}
