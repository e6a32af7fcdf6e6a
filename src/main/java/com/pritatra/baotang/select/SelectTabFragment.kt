/*
 * Shows a two-tab screen where the first tab hosts a presentation page and the second a scan page,
 * swapping them into the frameTab container as tabs are picked. onViewCreated builds the title
 * list, adds two tabs, gives each a custom view from getTabView, and then registers a listener
 * that replaces the hosted fragment. The presentation fragment is created once and reused, while a
 * new ScanFragment is made on every selection of the second tab.
 */
package com.pritatra.baotang.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.pritatra.baotang.MainActivity
import com.pritatra.baotang.R
import com.pritatra.baotang.extensions.replaceFragment
import com.pritatra.baotang.scan.ScanFragment
import com.pritatra.baotang.ui.base.BaseFragment
import com.pritatra.baotang.ui.present.PresentFragment
import com.pritatra.baotang.utils.PrefUtil

class SelectTabFragment : BaseFragment() {
    private val fragments: List<Fragment> = listOf(PresentFragment(), ScanFragment())
    val titles = listOf("THUYẾT MINH", "QRCODE")
    private val imageResId = intArrayOf(
        R.drawable.thuyetminh,
        R.drawable.qrcode
    )
    private var adapterFragment: FragmentAdapter? = null
    private var idLanguage: Int = 0
    private var isScan: Boolean = false
    private var presentFragment: PresentFragment? = null
    val titleArrayList = ArrayList<String>()
    private var scanFragment: ScanFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first so that a re-created view keeps exactly two titles instead of appending
        // another pair.
        titleArrayList.clear()
        // The first title comes from the "savename" preference, falling back to "THUYẾT MINH" when
        // nothing is stored; the second title is fixed.
        titleArrayList.add(PrefUtil.getString(requireActivity(), "savename", "THUYẾT MINH"))
        titleArrayList.add("QRCODE")
        // Adds two tabs, one per entry in titleArrayList and imageResId; the loop below relies on
        // tabCount matching those two-entry lists.
        requireView().findViewById<TabLayout>(R.id.tab)
            .addTab(requireView().findViewById<TabLayout>(R.id.tab).newTab())
        requireView().findViewById<TabLayout>(R.id.tab)
            .addTab(requireView().findViewById<TabLayout>(R.id.tab).newTab())

        // The presentation page is placed in frameTab directly because the tab listener is only
        // registered further down; an instance left over from an earlier view is reused.
        if (presentFragment == null) presentFragment = PresentFragment();
        replaceFragment(presentFragment!!, R.id.frameTab)
        var i = 0;
        // Replaces each tab's default look with the inflated title-and-icon layout.
        while (i < requireView().findViewById<TabLayout>(R.id.tab).tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab).getTabAt(i)
            tab?.customView = getTabView(i);
            i++;
        }
        requireView().findViewById<TabLayout>(R.id.tab)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Positions other than 0 and 1 do nothing.
                    when (tab.position) {
                        0 -> {
                            idLanguage =0
                            isScan = false;
                            if (presentFragment == null) presentFragment =
                                PresentFragment();
                            replaceFragment(presentFragment!!, R.id.frameTab)
                        }
                        1 -> {
                            idLanguage = 0
                            isScan = true
                            replaceFragment(ScanFragment(), R.id.frameTab)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // Reselecting reruns the selection, so tapping the current tab replaces the page
                // again; on the scan tab this swaps in a fresh ScanFragment.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    onTabSelected(tab);
                }
            })
        (activity as MainActivity).showButtonMenu(true)
    }

    override fun onResume() {
        // Resets the menu icon on every resume, looking it up in the activity's layout rather than
        // this fragment's.
        requireActivity().findViewById<ImageView>(R.id.ivMenu).setImageResource(R.drawable.ic_menu)
        super.onResume()
    }

    /**
     * Works like FragmentAdapter.getTabView but reads titleArrayList; position must be 0 or 1.
     */
    private fun  getTabView(position: Int): View {
        val v = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null)
        v.findViewById<TextView>(com.audio.baotangaudioguide.R.id.tvLanguage).text = titleArrayList.get(position)
        v.findViewById<ImageView>(com.audio.baotangaudioguide.R.id.ivLogo).setImageResource(imageResId[position])
        return v
    }


}
