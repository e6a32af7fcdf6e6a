/*
 * Supplies a view pager with a list of fragments and optional page titles, and builds tab views
 * that pair a title with one of two drawable icons. Callers fill pages and titles through
 * addFragments and addTitles, each of which replaces the earlier list; getItem and getCount read
 * the fragment list directly.
 */
package com.pritatra.baotang.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.pritatra.baotang.R

class FragmentAdapter(
    fragmentManager: FragmentManager,
    private val isShowTitle: Boolean = false,
    var context: Context
) : FragmentPagerAdapter(fragmentManager) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()
    private val imageResId = intArrayOf(
        R.drawable.thuyetminh,
        R.drawable.qrcode
    )

    /**
     * Returns the stored fragment at this index; position must be below the size set by the last
     * addFragments call.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Replaces rather than appends, so a second call leaves only the second list.
     */
    fun addFragments(listFragments: List<Fragment>) {
        fragments.clear()
        fragments.addAll(listFragments)

    }

    fun addTitles(listTitles: List<String>) {
        titles.clear()
        titles.addAll(listTitles)
    }

    /**
     * Inflates item_tab_layout without a parent and fills its text from titles and its icon from
     * imageResId; position must be 0 or 1, since imageResId has two entries, and must also be
     * within titles.
     */
    fun getTabView(position: Int): View {
        val v = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null)
        v.findViewById<TextView>(com.audio.baotangaudioguide.R.id.tvLanguage).text = titles[position]
        v.findViewById<ImageView>(com.audio.baotangaudioguide.R.id.ivLogo).setImageResource(imageResId[position])
        return v
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are shown only when enabled and there is exactly one title per fragment; for
        // example, three fragments with two titles give null for every page.
        return if (isShowTitle && titles.size == fragments.size) {
            titles[position]
        } else {
            null
        }
    }
}
