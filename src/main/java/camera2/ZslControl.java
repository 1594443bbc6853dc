package camera2;

public class ZslControl {
}
