/*
 * Produces a space-separated list of name/version tokens: a fixed part joined once from the set
 * given to the constructor, followed by whatever the source's version set holds when
 * getVersionInfo is called.
 */
package util.version;

import java.util.Iterator;
import java.util.Set;

public final class VersionInfo {
  public final AssetDelegate source;
  public final String versionList;

  public VersionInfo(Set<LibraryVersion> libraryVersions, AssetDelegate source) {
    this.versionList = joinVersions(libraryVersions);
    this.source = source;
  }

  /**
   * For a set iterating (a, 1.0) then (b, 2), the result is "a/1.0 b/2"; an empty set gives an
   * empty string.
   */
  public static String joinVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder sb = new StringBuilder();

    Iterator<LibraryVersion> iterator = libraryVersions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      sb.append(version.libraryName).append('/').append(version.version);
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public final String getVersionInfo() {
    String appVersionInfo = versionList;
    // The source's set is a live read-only view; when it is empty only the fixed part is returned,
    // with no trailing space.
    Set<LibraryVersion> sdkVersions = source.getVersionSet();
    if (sdkVersions.isEmpty()) {
      return appVersionInfo;
    }
    return appVersionInfo + ' ' + joinVersions(source.getVersionSet());
  }
}
