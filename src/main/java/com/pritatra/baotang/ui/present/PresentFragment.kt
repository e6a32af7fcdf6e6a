/*
 * Shows the exhibit list in a bare RecyclerView. A background thread downloads a JSON array of
 * Magazine from the server_url string and parses it with Gson. The result is handed to
 * PresentAdapter on the UI thread. Tapping an item opens its link in WebviewActivity. Fetch or
 * parse failures are only logged, so the list stays empty.
 */
package com.pritatra.baotang.ui.present

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.pritatra.baotang.R
import com.pritatra.baotang.network.response.Magazine
import com.pritatra.baotang.ui.base.BaseFragment
import com.pritatra.baotang.ui.webview.WebviewActivity

import java.net.URL

class PresentFragment : BaseFragment() {
    private val adapter = PresentAdapter(ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return RecyclerView(inflater.context).also { it.layoutManager = LinearLayoutManager(it.context) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = adapter
        adapter.setListener(object : PresentAdapter.OnItemClickListener {
            override fun onClick(magazine: Magazine) {
                startActivity(WebviewActivity.getCallingIntent(requireContext(), magazine.link))
            }
        })
        val url = getString(R.string.server_url)
        // The network read runs off the main thread, where Android forbids network access.
        Thread {
            try {
                val magazines = Gson().fromJson(URL(url).readText(), Array<Magazine>::class.java).toList()
                // Posting through the view moves the adapter update back to the main thread, since
                // RecyclerView adapters must not be changed from other threads.
                view.post { adapter.setData(magazines) }
            } catch (e: Exception) {
                Log.e("PresentFragment", "Cannot fetch $url", e)
            }
        }.start()
    }
}
