/*
 * Binds the current channel's publications to list item views and computes the lists that the
 * reload and update tasks use. loadPublications reads publications from the viewer's current
 * channel, and when sorting is requested it also builds a preference-driven PublicationFilter.
 * Both paths use a PublicationComparator that calls back into comparePublications, which reads
 * this adapter's sortMode. The publications field backs the item count, the stable ids and
 * binding, so all three reflect whichever list is currently assigned.
 */
package publications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import listener.ClickListener;

import com.beingenious.pandahub.R;
import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.sdk.misc.controls.progressbars.PSCCircularProgressBar;
import com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView;

import publications2.PublicationCallbacks;

import app.ui.actions.AnimatorCancelTask;

import app.publications.ui.CancelDownloadClickListener;
import app.publications.ui.ColorUpdater;
import app.publications.ui.DownloadClickListener;
import app.publications.ui.PublicationLongClickListener;
import app.publications.ui.PublicationViewHolder;

import java.util.ArrayList;
import java.util.List;

import m5.b1_2;
import m5.e0_2;

import ob.b0_2;
import ob.c0_2;
import ob.i0_2;
import ob.m0_2;
import ob.w_2;

import dratazo.viewer.ViewerImpl;

import app.bindings.Preferences;

public final class PublicationsAdapter extends e0_2 {
  @Override
  public final int a() {
    List n = publications;
    return n.size();
  }

  @Override
  public long b(int i) {
    final List k = publications;
    // Ids come from the hashCode of the publication's id, so two ids with equal hashes map to the
    // same item id; positions outside the list return -1.
    if ((i >= 0) && (i < k.size())) {
      return (long)((PSCPublication)k.get(i)).getId().hashCode();
    }
    return -1L;
  }


  @Override
  public final void d(b1_2 viewHolder, int position) {
    PublicationViewHolder holder = (PublicationViewHolder)viewHolder;
    final View h = holder.container;
    final List l = publications;
    // An out-of-range position binds nothing and leaves the holder's previous content.
    if ((position >= 0) && (position < l.size())) {
      PSCPublication publication = (PSCPublication)l.get(position);
      // A holder that receives a different publication also gets an AnimatorCancelTask posted,
      // while rebinding the same publication only posts the colour update. Posting through the
      // container defers both until the view's message queue runs them, but refresh runs
      // immediately.
      if (holder.publication != publication) {
        holder.publication = publication;
        if ((holder.publication != null) && (h != null)) {
          h.post(new ColorUpdater(holder));
        }
        if ((holder.publication != null) && (h != null)) {
          h.post(new AnimatorCancelTask(holder, 12));
        }
        holder.refresh();
      } else {
        if ((holder.publication != null) && (h != null)) {
          h.post(new ColorUpdater(holder));
        }
        holder.refresh();
      }
    }
  }

  @Override
  public final b1_2 e(ViewGroup parent, int viewType) {
    final Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.layout_main_publication_list_item, parent, false);
    PublicationViewHolder holder = new PublicationViewHolder(view);
    // The holder keeps a back reference to this adapter, and the long-click, click, action-button
    // and progress-bar listeners each receive the holder.
    holder.row = this;

    holder.container = (ViewGroup) view;
    holder.cardView = ((CardView) view.findViewById(R.id.publication_card_image_view));
    holder.coverImage = ((ImageView) view.findViewById(R.id.publication_image_view));
    holder.bannerImage = ((ImageView) view.findViewById(R.id.publication_shared_view));
    holder.cornerImage = ((ImageView) view.findViewById(R.id.publication_background_state_view));
    holder.iconImage = ((ImageView) view.findViewById(R.id.publication_icon_state_view));
    holder.badgeLayout = ((RelativeLayout) view.findViewById(R.id.publication_action_container));
    holder.titleView = ((AppCompatTextView) view.findViewById(R.id.publication_title));
    holder.stateText = ((AppCompatTextView) view.findViewById(R.id.publication_status));

    MaterialButton actionButton = (MaterialButton) view.findViewById(R.id.publication_action_button);
    holder.actionButton = (actionButton);

    PSCCircularProgressBar circularProgressBar = ((PSCCircularProgressBar) view.findViewById(R.id.publication_progress_bar));
    holder.progressBar = circularProgressBar;
    AppCompatImageView stopImage = (AppCompatImageView) view.findViewById(R.id.publication_progress_bar_cancel_icon);
    holder.stopIcon = stopImage;

    String updateString = PSCHelper.RESOURCE().getString(R.string.global_update);
    actionButton.setText(updateString.toUpperCase());
    
    view.setOnLongClickListener(new PublicationLongClickListener(holder));
    view.setOnClickListener(new DownloadClickListener(holder));

    actionButton.setOnClickListener(new ClickListener(holder, 8));
    circularProgressBar.setOnClickListener(new CancelDownloadClickListener(holder));

    return holder;
  }

  public static List loadPublications(PublicationsAdapter row, boolean sorting) {
    PSCChannel channel = ((ViewerImpl)PSCViewer.getInstance()).getCurrentChannel();
    // Stays null when there is no current channel; a null list from the channel is returned as is,
    // so callers must handle null.
    ArrayList<PSCPublication> everything_channels = null;
    if (channel != null) {
      everything_channels = channel.getPublications();
    }
    if (everything_channels != null) {
      if (sorting) {
        // The search key is lowercased here because PublicationFilter lowercases only the
        // publication name.
        String tmp_key = Preferences.getString("filter_search_key", "").toLowerCase();
        Boolean tmp_down = Preferences.getBoolean("filter_downloaded_key");
        Boolean tmp_not_down = Preferences.getBoolean("filter_not_downloaded_key");
        Boolean tmp_mine = Preferences.getBoolean("filter_my_key");
        Boolean tmp_shared = Preferences.getBoolean("filter_shared_key");

        PublicationFilter filter = new PublicationFilter(tmp_key, tmp_down, tmp_not_down, tmp_mine, tmp_shared);
        // Both branches build a comparator that reaches comparePublications; only this branch also
        // builds the filter from stored preferences.
        PublicationComparator pub_comp = new PublicationComparator(row, 0);
        w_2 pub_filter = new w_2(pub_comp);
        c0_2 observable = new b0_2(everything_channels, everything_channels);
        m0_2 filtered = new m0_2((Iterable)observable.a.c(observable), filter);
        return i0_2.w(pub_filter, filtered);
      } else {
        PublicationComparator pub_comp = new PublicationComparator(row, 1);
        w_2 pub_filter = new w_2(pub_comp);
        return i0_2.w(pub_filter, everything_channels);
      }
    }
    return everything_channels;
  }

  public static int comparePublications(PublicationsAdapter adapter, PSCPublication f_pub, PSCPublication s_pub) {
    int result;
    // A null sortMode or sort_by_update puts the newer updatedDate first: with dates 100 and 200,
    // 200.compareTo(100) is positive, so the publication updated at 200 comes first.
    // sort_by_status compares download states in reverse enum order. Any other mode, and every
    // tie, falls through to case-insensitive name order.
    if ((adapter.sortMode != null) && (!adapter.sortMode.equals("sort_by_update"))) {
      if (adapter.sortMode.equals("sort_by_status")) {
        PSCPublication.PSCPublicationDownloadState downStateF = f_pub.getDownloadState();
        PSCPublication.PSCPublicationDownloadState downStateS = s_pub.getDownloadState();
        if (!downStateS.equals(downStateF)) {
          result = downStateS.compareTo(downStateF);
          return result;
        }
      }
    } else {
      Long f_updated_date = f_pub.getUpdatedDate();
      Long s_updated_date = s_pub.getUpdatedDate();
      if (!s_updated_date.equals(f_updated_date)) {
        result = s_updated_date.compareTo(f_updated_date);
        return result;
      }
    }
    return f_pub.getName().toLowerCase().compareTo(s_pub.getName().toLowerCase());
  }


  public PublicationCallbacks listener;


  public PublicationsRecyclerView recyclerView;

  /**
   * Set to false by PublicationsUpdater when loading returns null.
   */
  public boolean refreshing;

  public List publications;

  /**
   * Read by comparePublications, which recognises sort_by_update and sort_by_status.
   */
  public String sortMode;
}
