package app.ui;

public class PublicationDiffCallback {
}
