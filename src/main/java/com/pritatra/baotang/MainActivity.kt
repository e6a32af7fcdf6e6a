/*
 * Hosts SelectTabFragment in its container and lets callers show or hide the menu icon.
 */
package com.pritatra.baotang

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.pritatra.baotang.select.SelectTabFragment
import com.pritatra.baotang.ui.base.BaseActivity

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skipped on recreation, because the fragment manager restores the existing fragment and a
        // second replace would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SelectTabFragment()).commit()
        }
    }

    fun showButtonMenu(show: Boolean) {
        findViewById<ImageView>(R.id.ivMenu).visibility = if (show) View.VISIBLE else View.GONE
    }
}
