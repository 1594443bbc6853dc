package app.camera.packet;

public class ImagePacket {
}
