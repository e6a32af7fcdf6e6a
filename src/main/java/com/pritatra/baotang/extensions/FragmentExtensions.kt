package com.pritatra.baotang.extensions

import androidx.fragment.app.Fragment

/** Shows fragment in the container id, which lies in this fragment's own view. */
fun Fragment.replaceFragment(fragment: Fragment, id: Int) {
    childFragmentManager.beginTransaction().replace(id, fragment).commit()
}
