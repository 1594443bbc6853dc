package app.engine;

public class UpgradeHandle {
}
