/*
 * Checks the app's three web page screens. Each is built with a url extra, and Robolectric's
 * WebView shadow is asked which URL it loaded. A load failure is then fed through the screen's own
 * WebViewClient, and the no-connection view must replace the web view. The consent test reaches
 * the consent dialog as StartTest does and clicks both clickable spans in its text. Each span must
 * open X5WebViewActivity on a page bundled in the assets. For the X5 screens, the platform WebView
 * is taken from X5WebView.getView(), because only the platform view has a Robolectric shadow.
 */
package com.evvinix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Map;

import myview.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web page screens: the URL each loads, the no-connection view, the consent dialog's links. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest extends ServerTest {

    /**
     * JUnit builds a new test instance for each test method, so this is the application of the
     * running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The platform WebView inside an X5 one (Robolectric has no X5 core). */
    private static WebView inner(Activity screen) {
        // The cast relies on getView() returning a platform WebView in this environment.
        return (WebView) ((X5WebView) screen.findViewById(R.id.webview)).getView();
    }

    /** The page fails to load, as the platform reports it. */
    private static void failLoad(WebView view, String url) {
        // The callbacks run in the order the platform uses: start, error, finish. Logic the screen
        // runs in onPageFinished therefore sees the error first.
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        // isForMainFrame returns true, so the error is for the page itself and not for one of its
        // resources.
        client.onReceivedError(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceError() {
            // ERROR_HOST_LOOKUP is the platform's code for a failed host name lookup, which
            // matches the description below.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(view, url);
    }

    @Test
    public void consentLinksOpenTheBundledAgreements() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = start.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(2).findViewById(R.id.to_index).performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text);
        // The test expects two links in the dialog text. The first opens one.html and the second
        // opens two.html.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"one.html", "two.html"};
        for (int i = 0; i < 2; i++) {
            // Calling onClick directly starts the page screen without a touch event. Its intent
            // builds the X5WebViewActivity that is checked next.
            links[i].onClick(text);
            Intent open = shadowOf(app).getNextStartedActivity();
            X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, open).setup().get();
            assertEquals("file:///android_asset/" + pages[i], shadowOf(inner(page)).getLastLoadedUrl());
        }
    }

    @Test
    public void pagesLoadTheirUrlAndShowNoConnectionOnAnError() {
        // The shadow only records loadUrl, so this address is never fetched.
        String url = "https://www.service.example:4443/app/pages/news/news.html?id=7001";
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class,
                new Intent(app, X5WebViewActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(inner(page)).getLastLoadedUrl());
        failLoad(inner(page), url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_connect).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());

        // The head variant also takes a title extra, which it shows in its title view.
        X5WebViewHeadActivity head = Robolectric.buildActivity(X5WebViewHeadActivity.class,
                new Intent(app, X5WebViewHeadActivity.class).putExtra("url", "https://mp.news.example/s/sh-combi").putExtra("title", "文章详情")).setup().get();
        assertEquals("文章详情", ((TextView) head.findViewById(R.id.title)).getText().toString());
        assertEquals("https://mp.news.example/s/sh-combi", shadowOf(inner(head)).getLastLoadedUrl());

        // WebViewActivity holds a platform WebView directly, so its shadow can be read without
        // inner().
        WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        WebView view = plain.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        failLoad(view, url);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.no_connect).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        // the blank page loaded in the failed one's place leaves the no-connection view up
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        // The blank page's start and finish are replayed through the same client, so its
        // normal-load handling runs. no_connect must still be visible afterwards.
        shadowOf(view).getWebViewClient().onPageStarted(view, "about:blank", null);
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        assertEquals(View.VISIBLE, plain.findViewById(R.id.no_connect).getVisibility());
    }
}
