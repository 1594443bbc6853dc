package collect;

public class ListBuilder {
}
