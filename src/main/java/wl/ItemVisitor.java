package wl;

public interface ItemVisitor {
}
