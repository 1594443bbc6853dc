package app.packages;

public class PackageReceiverPart {
}
