/*
 * Open Fragment subclass that ScanFragment and PresentFragment extend; it adds nothing.
 */
package com.pritatra.baotang.ui.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
