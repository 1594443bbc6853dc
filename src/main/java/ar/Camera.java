package ar;

public class Camera {
}
