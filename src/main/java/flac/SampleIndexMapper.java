package flac;

public class SampleIndexMapper {
}
