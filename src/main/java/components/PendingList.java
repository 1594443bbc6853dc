package components;

public class PendingList {
}
