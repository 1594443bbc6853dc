package pdf;

public class PageSnap {
}
