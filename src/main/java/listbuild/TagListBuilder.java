package listbuild;

public class TagListBuilder {
}
