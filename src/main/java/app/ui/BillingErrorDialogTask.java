package app.ui;

public class BillingErrorDialogTask {
}
