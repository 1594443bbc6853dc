package intents;

public class IntentBundlePair {
}
