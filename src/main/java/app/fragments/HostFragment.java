package app.fragments;

public class HostFragment {
}
