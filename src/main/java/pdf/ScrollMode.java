package pdf;

public class ScrollMode {
}
