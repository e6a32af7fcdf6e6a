package com.pritatra.baotang.network.response

/** One exhibit of the content server's list; link is the page that a tap opens. */
data class Magazine(val id: Int, val title: String, val thumb: String, val link: String)
