package app.recycler;

public class RecyclerHost {
}
