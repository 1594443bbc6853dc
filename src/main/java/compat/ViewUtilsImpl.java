package compat;

public class ViewUtilsImpl {
}
