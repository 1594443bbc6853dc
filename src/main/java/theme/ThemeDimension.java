package theme;

// Dimensions and styles of the app theme.
public enum ThemeDimension {
    // Corner radius of a publication thumbnail card; negative keeps the card's own radius.
    THUMB_PROJECT_RADIUS,
    // Centre of the publications toolbar: a Uri (an image) or a String (a title); absent when the
    // channel sets none.
    NAV_BAR_CENTER_VIEW
}
