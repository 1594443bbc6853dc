package scene;

public class ArSceneView {
}
