/*
 * Starts a QR-only barcode scan as soon as the fragment is created and opens any scanned text in
 * WebviewActivity.
 */
package com.pritatra.baotang.scan

import android.os.Bundle

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.pritatra.baotang.ui.base.BaseFragment
import com.pritatra.baotang.ui.webview.WebviewActivity

class ScanFragment : BaseFragment() {
    // A cancelled scan gives no contents and opens nothing.
    private val scanner = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { startActivity(WebviewActivity.getCallingIntent(requireContext(), it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every new instance launches the scanner at once, which works because the contract was
        // registered in the field initializer, before the fragment starts.
        scanner.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE))
    }
}
