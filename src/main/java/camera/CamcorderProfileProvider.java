package camera;

public class CamcorderProfileProvider {
}
