package sdk;

public class SdkState {
}
