package app.listeners;

public class FilterItemClickListener {
}
