/*
 * A settings screen for a single publication, found by the publication id passed in the intent. A
 * read-only flag disables the clear and delete buttons. The screen hosts a
 * PublicationSettingsFragment and shows the publication's icon and name. The clear button starts a
 * cache clean with a callback, and the delete button posts a dialog task to the UI thread.
 */
package com.dratazo.viewer.activity.settings;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beingenious.pandahub.R;
import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.squareup.picasso.b0_2;
import com.squareup.picasso.h0;

import app.publication.CacheCheckTask;
import app.publication.PublicationCacheCallback;
import app.publication.PublicationSettingsFragment;


import app.packages.BaseActivity;

import app.parcel2.rb_2;

import app.dialog.DeleteDialogTask;

public class PublicationSettingsActivity extends BaseActivity
{
  public MaterialButton clearDataButton;
  // A dialog shown while the cache is cleaned, dismissed when cleaning ends; none is shown here.
  public android.app.Dialog progressDialog;
  public PSCPublication publication;
  public PublicationSettingsFragment settingsFragment;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_settings_activity);

    Toolbar toolbar = findViewById(R.id.publication_settings_toolbar);
    // Nothing below assumes the lookup found a publication: the icon, name and clear action are
    // all guarded by null checks.
    publication = PSCViewer.getInstance().getPublication(
        getIntent().getStringExtra(PSCHelper.RESOURCE().getString(R.string.ext_publication_id))
    );
    // A missing extra counts as false, which leaves both buttons enabled.
    boolean readOnly = getIntent().getBooleanExtra("x_read_only", false);

    clearDataButton = findViewById(R.id.publication_settings_button_clear_data);
    clearDataButton.setEnabled(!readOnly);
    MaterialButton deleteButton = findViewById(R.id.publication_settings_button_delete_button);
    deleteButton.setEnabled(!readOnly);

    settingsFragment = new PublicationSettingsFragment();
    settingsFragment.publication = publication;
    settingsFragment.editable = readOnly;

    androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
    supportFragmentManager.getClass();
    androidx.fragment.app.FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
    backStackRecord.replace(R.id.publication_settings, settingsFragment, null);
    // commit schedules the replace rather than running it at once, so the fragment is attached
    // later.
    backStackRecord.commit();

    if (toolbar != null)
    {
      setSupportActionBar(toolbar);

      androidx.appcompat.app.ActionBar bar = getSupportActionBar();
      rb_2 actionBar = bar != null ? new rb_2(bar) : null;
      if (actionBar != null)
      {
        actionBar.n(true);
      }
    }

    if (publication != null)
    {
      // Publication Icon
      ImageView imageView = findViewById(R.id.publication_settings_image_view);
      TextView textView = findViewById(R.id.publication_settings_text);

      // Builds an image request for the publication's icon URI, gives it the publication's
      // placeholder drawable, and loads it into imageView.
      b0_2 picasso = b0_2.d();
      Uri iconUri = publication.getIconUri();
      h0 loadRequest = new h0(picasso, iconUri, 0);
      Drawable placeHolder = publication.getPlaceHolder();
      if (loadRequest.e != 0)
      {
        throw new IllegalStateException("Placeholder image already set.");
      }
      loadRequest.f = placeHolder;
      loadRequest.a(imageView, null);

      textView.setText(publication.getName());

      // The delete button is made visible only for publications that are neither isMy nor isDebug;
      // otherwise the layout's own visibility stays.
      if (!publication.isMy() && !publication.isDebug())
      {
        deleteButton.setVisibility(View.VISIBLE);
      }
    }
  }

  public void onClearButtonClick(View view)
  {
    // With no publication the click does nothing. The button is relabeled as loading and disabled
    // before cleaning starts, so a second tap cannot start another clean.
    if (publication != null) {
      if (clearDataButton != null) {
        clearDataButton.setText(R.string.publication_settings_storage_clean_button_loading);
        clearDataButton.setEnabled(false);
      }
      publication.cleanCache(new PublicationCacheCallback(this));
    }
  }

  public void onDeleteButtonClick(View view)
  {
    // The check task is created here and handed to the dialog task, which is run on the UI thread.
    CacheCheckTask runnable = new CacheCheckTask(this);
    PSCHelper.THREAD().runOnUiThread(new DeleteDialogTask(this, runnable));
  }

  @Override
  public boolean onSupportNavigateUp()
  {
    // Up navigation behaves like the back button, and returning true marks it as handled.
    onBackPressed();
    return true;
  }
}
