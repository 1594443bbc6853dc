/*
 * Handles taps for several menus through one listener class: type picks the action, data carries
 * the owner and source carries the tapped item. Type 0 starts the launcher with a channel and
 * closes the fragment's drawer. Type 1 opens a date picker seeded from a text field, and type 2
 * flips a boolean preference and posts a refresh. Every other type closes the folder drawer and
 * opens the folder named by source. The casts in each case fix which object types callers must
 * pass for each type; a mismatch throws ClassCastException on tap.
 */
package app.menu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.launch.LauncherActivity;

import app.bindings.PrefsHolder;
import app.projectfolder.ProjectFolderAdapter;
import app.settings.FilterListAdapter;
import app.settings.FilterSortPopup;
import app.settings.NotifyAdapterTask;
import app.ui.DatePickListener;
import app.ui.TextInputTask;
import app.ui.TextInputView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public final class MenuClickListener implements View.OnClickListener
{
    /**
     * 0, 1 and 2 select the cases below; any other value falls through to the project folder case.
     */
    public final int type;
    public final Object data;
    public final Object source;

    public MenuClickListener(Object data, Object source, int type)
    {
        this.type = type;
        this.data = data;
        this.source = source;
    }

    @Override
    public final void onClick(View view)
    {
        switch (type)
        {
            case 0:
            {
                // switch to another channel
                final PSCChannel _channel = (PSCChannel) source;
                // A null channel skips the launch but still closes the drawer.
                if (_channel != null)
                {
                    LauncherActivity.startLauncher(_channel, true, null);
                }

                Fragment fragment = ((ChannelMenuAdapter) data).fragment;
                DrawerLayout drawerLayout = (DrawerLayout) PSCHelper.ACTIVITY().getRootView(fragment.getActivity());
                if (drawerLayout != null)
                {
                    drawerLayout.closeDrawers();
                }
                break;
            }
            case 1:
            {
                // set a date from popup date picker
                TextInputView textInputView = ((TextInputTask) data).owner;
                DatePickListener mDateSetListener = new DatePickListener(this);

                Context context = textInputView.getContext();
                if (context instanceof Activity)
                {
                    Activity activity = (Activity) context;
                    // A finishing or destroyed activity gets no dialog, and a context that is not
                    // an activity is ignored as well.
                    if (activity.isFinishing() || activity.isDestroyed())
                    {
                        break;
                    }

                    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

                    Calendar cal = Calendar.getInstance();
                    // Reads the field with the locale's short date format. If the text does not
                    // parse, the stack trace is printed and the calendar keeps the current date,
                    // so the picker opens on today.
                    try
                    {
                        cal.setTime(df.parse(textInputView.inputView.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog = new DatePickerDialog(activity, mDateSetListener, year, month, day);
                    dialog.show();
                }
                break;
            }
            case 2:
            {
                // filter toggles
                FilterListAdapter data = (FilterListAdapter) this.data;
                FilterSortPopup popup = data.popup;
                HashMap item = (HashMap) source; // 'source' is the data
                int logic = FilterSortPopup.defaultMode;
                String mode = (String) item.get("flag_key");
                // When no preferences are loaded nothing is written, but the refresh task is still
                // posted to the UI thread.
                boolean enabled = !(Boolean) item.get("enable_key");
                SharedPreferences sp = PrefsHolder.preferences;
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(mode, enabled); // inverse of 'enable_key' which is the current value
                    editor.apply();
                }
                PSCHelper.THREAD().runOnUiThread(new NotifyAdapterTask(popup, 1));

                break;
            }
            default:
            {
                // clicked on project folder item of a channel
                ProjectFolderAdapter adapter = (ProjectFolderAdapter) data;
                FragmentActivity activity = adapter.fragment.h();
                // Only a project folder activity is handled. Its drawer and streams are closed
                // before the folder containing the name in source is opened.
                if (activity instanceof PSCProjectFolderActivity)
                {
                    PSCProjectFolderActivity folderActivity = (PSCProjectFolderActivity) activity;
                    String folderName = (String) source;
                    DrawerLayout drawerLayout = folderActivity.findViewById(R.id.psc_project_folder_drawer_layout);
                    
                    if (drawerLayout != null)
                    {
                        drawerLayout.closeDrawers();
                    }

                    folderActivity.closeStreams();
                    folderActivity.openFolderContaining(folderName);
                }
                break;
            }
        }
    }
}
