package lists;

public class ListSnapshot {
}
