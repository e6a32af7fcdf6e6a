/*
 * Robolectric tests that drive MainActivity end to end: they start it, switch tabs by clicking tab
 * views, read the fragment shown in the tab frame, and check which link the next started activity
 * carries. The helpers idle the main looper after each step so posted work and fragment
 * transactions run. One test serves files from the stubs directory over a local HttpServer for the
 * exhibit list. The others feed a fake scan result, load WebviewActivity or exercise
 * FragmentAdapter directly.
 */
package com.pritatra.baotang

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.zxing.client.android.Intents
import com.pritatra.baotang.scan.ScanFragment
import com.pritatra.baotang.select.FragmentAdapter
import com.pritatra.baotang.ui.present.PresentFragment
import com.pritatra.baotang.ui.webview.WebviewActivity
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetSocketAddress
import java.net.URL

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * setup() brings the activity to resumed; idling afterwards lets the fragment commits and tab
     * setup posted from onCreate finish.
     */
    private fun start() = buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * The !! makes a test fail at once if the tab or its custom view is missing.
     */
    private fun tab(activity: Activity, i: Int) = activity.findViewById<TabLayout>(R.id.tab).getTabAt(i)!!.customView!!

    /**
     * Clicks the custom view's parent rather than the custom view, then idles so the tab switch
     * completes.
     */
    private fun select(activity: Activity, i: Int) = (tab(activity, i).parent as View).performClick().also { idle() }

    /**
     * Takes the activity's first fragment as the tab host and asks its child manager what occupies
     * frameTab.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments[0].childFragmentManager.findFragmentById(R.id.frameTab)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Compares icons by the resource id Robolectric records for the drawable.
     */
    private fun icon(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Null when nothing was started; each call consumes the next started intent.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity?.getStringExtra(WebviewActivity.LINK_URL)

    private fun page(intent: Intent) = buildActivity(WebviewActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)

    @Test
    fun startShowsTabScreenWithMenuButton() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivMenu).visibility)
        assertEquals(R.drawable.ic_menu, icon(activity.window.decorView, R.id.ivMenu))
        assertTrue(shown(activity) is PresentFragment)
    }

    @Test
    fun tabsShowTitlesAndSwitchFragments() {
        assertEquals("THUYẾT MINH", text(tab(start(), 0), R.id.tvLanguage))
        // commit() writes synchronously, so the following start() already sees the saved name.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putString("savename", "AUDIO").commit()
        val activity = start()
        assertEquals(listOf("AUDIO", "QRCODE"), listOf(0, 1).map { text(tab(activity, it), R.id.tvLanguage) })
        assertEquals(listOf(R.drawable.thuyetminh, R.drawable.qrcode), listOf(0, 1).map { icon(tab(activity, it), R.id.ivLogo) })
        val present = shown(activity)
        select(activity, 1)
        assertTrue(shown(activity) is ScanFragment)
        select(activity, 0)
        // Returning to tab 0 must reuse the same PresentFragment instance.
        assertSame(present, shown(activity))
    }

    @Test
    fun exhibitListShowsServerItemsAndOpensLink() {
        // Serves stubs/ where server_url points, unless the stub server already does.
        val url = URL(getApplication().getString(R.string.server_url))
        // create throws if the port is taken; the resulting null skips every server call below.
        val server = runCatching { HttpServer.create(InetSocketAddress(url.host, url.port), 0) }.getOrNull()
        server?.createContext("/") {
            // Maps the request path onto the stubs directory, e.g. /1.png reads stubs/1.png.
            val body = File("stubs" + it.requestURI.path).readBytes()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server?.start()
        try {
            val activity = start()
            val list = shown(activity)!!.view as RecyclerView
            val thumb = { list.getChildAt(0)?.findViewById<ImageView>(R.id.image)?.drawable }
            // Polls up to 51 times, 100 ms apart (about five seconds), idling the looper so the
            // posted setData can run.
            for (i in 0..50) if (thumb() == null) Thread.sleep(100).also { idle() }
            assertNotNull(thumb())
            assertEquals(2, list.adapter!!.itemCount)
            assertEquals("1. Trống đồng Đông Sơn", text(list.getChildAt(0), R.id.txt_name))
            list.getChildAt(0).performClick()
            assertEquals("http://127.0.0.1:8765/1.png", opened(activity))
        } finally {
            server?.stop(0)
        }
    }

    @Test
    fun scannedLinkOpensWebViewAndCancelOpensNothing() {
        val activity = start()
        // The first pass returns a link with RESULT_OK; the second returns a cancel without
        // contents, which must open nothing.
        for (scanned in listOf("http://127.0.0.1:8765/2.png", null)) {
            // Selecting the scan tab creates ScanFragment, whose onCreate launches the scanner for
            // a result.
            select(activity, 1)
            val scan = shadowOf(activity).nextStartedActivityForResult.intent
            val code = if (scanned == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
            shadowOf(activity).receiveResult(scan, code, Intent().putExtra(Intents.Scan.RESULT, scanned))
            idle()
            assertEquals(scanned, opened(activity))
            select(activity, 0)
        }
    }

    @Test
    fun webViewLoadsUrlWithJavaScriptAndNothingWithoutOne() {
        val web = page(WebviewActivity.getCallingIntent(getApplication(), "http://127.0.0.1:8765/1.png"))
        assertEquals("http://127.0.0.1:8765/1.png", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        assertNull(shadowOf(page(WebviewActivity.getCallingIntent(getApplication(), ""))).lastLoadedUrl)
    }

    @Test
    fun fragmentAdapterGivesPagesTitlesAndTabViews() {
        val activity = start()
        val adapter = FragmentAdapter(activity.supportFragmentManager, true, activity)
        val fragments = listOf(PresentFragment(), ScanFragment())
        adapter.addFragments(fragments)
        adapter.addTitles(listOf("A"))
        // Checks the count, the item lookup, and that one title for two fragments leaves page 0
        // untitled.
        assertEquals(listOf(2, fragments[1], null), listOf(adapter.count, adapter.getItem(1), adapter.getPageTitle(0)))
        adapter.addTitles(listOf("A", "B"))
        assertEquals("B", adapter.getPageTitle(1))
        assertNull(FragmentAdapter(activity.supportFragmentManager, context = activity).getPageTitle(0))
        assertEquals("B", text(adapter.getTabView(1), R.id.tvLanguage))
        assertEquals(R.drawable.qrcode, icon(adapter.getTabView(1), R.id.ivLogo))
    }
}
