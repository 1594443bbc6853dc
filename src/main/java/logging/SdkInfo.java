package logging;

public class SdkInfo {
}
