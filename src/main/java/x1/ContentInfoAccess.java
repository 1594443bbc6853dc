package x1;

public interface ContentInfoAccess {
}
