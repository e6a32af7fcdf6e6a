/*
 * Open AppCompatActivity subclass that MainActivity extends; it adds no behaviour.
 */
package com.pritatra.baotang.ui.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
