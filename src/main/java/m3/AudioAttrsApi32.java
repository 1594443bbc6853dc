package m3;

public class AudioAttrsApi32 {
}
