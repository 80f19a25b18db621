/*
 * Hosts a barcode scanner screen. onCreate inflates the layout, wires the DecoratedBarcodeView,
 * builds a CaptureManager from the launching intent and saved state, and starts decoding. Each
 * later lifecycle and permission callback forwards to that manager. Because capture is assigned
 * only at the end of onCreate, those callbacks depend on onCreate having finished.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.qrScan

import android.app.Activity
import android.os.Bundle
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.ViewIds
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView

class QrScanActivity : Activity(), DecoratedBarcodeView.TorchListener {
    private lateinit var capture: CaptureManager
    private lateinit var barcodeScannerView: DecoratedBarcodeView
    private lateinit var viewfinderView: ViewfinderView

    /**
     * The TorchListener callbacks are required by the interface and do nothing here.
     */
    override fun onTorchOn() {

    }

    override fun onTorchOff() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activityQrScan)

        barcodeScannerView = findViewById(ViewIds.zxing_barcode_scanner)
        barcodeScannerView.setTorchListener(this)
        viewfinderView = barcodeScannerView.findViewById(ViewIds.zxing_viewfinder_view)
        val captureManager = CaptureManager(this, barcodeScannerView)
        captureManager.initializeFromIntent(intent, savedInstanceState)
        // With this set to false, the scanner library does not show its own dialog when camera
        // permission is missing.
        captureManager.setShowMissingCameraPermissionDialog(false)
        captureManager.decode()
        // The field is assigned only after decode() has been started on the local instance.
        capture = captureManager
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    /**
     * Permission results go only to the capture manager, and super is not called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }
}
