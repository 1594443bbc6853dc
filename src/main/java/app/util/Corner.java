package app.util;

public class Corner {
}
