/*
 * Four thickness kinds, each reporting a fixed code from 0 to 3 through `getCode`.
 */
package app.parcel2;

import app.ui.BaseView;

public enum ThicknessType implements BaseView {

  TYPE_UNKNOWN(0),
  TYPE_THIN(1),
  TYPE_THICK(2),
  TYPE_GMV(3);

  private final int code;

  ThicknessType(int i) {
    this.code = i;
  }

  @Override
  public final int getCode() {
    return code;
  }
}
