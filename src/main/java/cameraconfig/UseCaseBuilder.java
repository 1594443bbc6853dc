package cameraconfig;

public class UseCaseBuilder {
}
