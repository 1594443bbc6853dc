/*
 * A screen that scans barcodes continuously into a callback and offers a close button. A capture
 * manager, built with the intent and saved state in onCreate, follows the activity lifecycle: it
 * pauses before super.onPause, resumes after super.onResume, and is shut down before
 * super.onDestroy.
 */
package com.dratazo.viewer.activity.qrcode;

import a2.CaptureCallback;

import android.os.Bundle;
import android.widget.ImageButton;

import b5.CloseClickListener;

import cf.j_2;

import com.beingenious.pandahub.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import app.packages.BaseActivity;

import app.analytics.service.TaskHost;

public class QRCodeScanActivity extends BaseActivity
{
  public static final int UNSET_ORIENTATION;

  public CompoundBarcodeView barcodeView;

  public j_2 captureManager;

  public final CaptureCallback callback = new CaptureCallback(this, 26);

  static
  {
    UNSET_ORIENTATION = 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_activity_qrcode_scan);

    barcodeView = findViewById(R.id.barcode_scanner);

    BarcodeView barcodeView2 = barcodeView.getBarcodeView();

    // Add callback
    TaskHost x = new TaskHost(barcodeView, callback, 14);

    barcodeView2.getClass();
    barcodeView2.decodeContinuous(x);

    ((ImageButton) findViewById(R.id.btnClose)).setOnClickListener(new CloseClickListener(this, 10));

    captureManager = new j_2(this, barcodeView);
    // On recreation this bundle holds the value that onSaveInstanceState stored under
    // "SAVED_ORIENTATION_LOCK".
    captureManager.c(getIntent(), savedInstanceState);
  }

  @Override
  public void onDestroy()
  {
    captureManager.g = true;
    captureManager.h.d();
    // Passing null to removeCallbacksAndMessages drops every pending callback and message on that
    // handler.
    captureManager.j.removeCallbacksAndMessages(null);

    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    captureManager.d();
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    captureManager.e();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.c);
  }
}
