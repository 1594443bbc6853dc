/*
 * Decides whether one publication passes the list filters: first a name substring match, then the
 * download-state and ownership toggles, returning false at the first failing check.
 */
package publications;

import com.dratazo.sdk.external.PSCPublication;

import nb.m_2;

public final class PublicationFilter implements m_2 {

  public PublicationFilter(String searchText, Boolean showDownloaded, Boolean showNotDownloaded, Boolean showMine, Boolean showShared)
  {
    this.searchText = searchText;
    this.showDownloaded = showDownloaded;
    this.showNotDownloaded = showNotDownloaded;
    this.showMine = showMine;
    this.showShared = showShared;
  }

  @Override
  public final boolean apply(Object object)
  {
    PSCPublication publication = (PSCPublication)object;
    String str = searchText;
    // The name is lowercased but searchText is not, so callers must pass it lowercased; an empty
    // string skips the name test.
    if (str.length() > 0) {
      if (!publication.getName().toLowerCase().contains(str)) {
        return false;
      }
    }

    PSCPublication.PSCPublicationDownloadState state = publication.getDownloadState();
    // Each Boolean flag is auto-unboxed, so a null flag throws NullPointerException. A false
    // showShared keeps only publications where isMy is true.
    if ((!showDownloaded) && (state != PSCPublication.PSCPublicationDownloadState.None)) {
      return false;
    }
    if ((!showNotDownloaded) && (state == PSCPublication.PSCPublicationDownloadState.None)) {
      return false;
    }
    if ((!showMine) && (publication.isMy())) {
      return false;
    }
    return (showShared || publication.isMy());
  }

  public final String searchText;
  public final Boolean showDownloaded;
  public final Boolean showNotDownloaded;
  public final Boolean showMine;
  public final Boolean showShared;

}
