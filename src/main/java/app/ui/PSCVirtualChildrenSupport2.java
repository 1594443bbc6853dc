package app.ui;

public class PSCVirtualChildrenSupport2 {
}
