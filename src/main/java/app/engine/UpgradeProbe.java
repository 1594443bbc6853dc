package app.engine;

public class UpgradeProbe {
}
