package cameraconfig;

public class PreviewBuilder {
}
